/*
 * Works out which edit actions apply to one contact. The contact id is fixed at construction.
 * createObservable reads that contact from the view repository and pairs it with an ordered action
 * list chosen by its registration state, so callers get both the contact and its options in one
 * emission.
 */
package com.allelor.usecase.options;

import com.allelor.entities.actions.ContactEditAction;
import com.allelor.entities.common.Tuple;
import com.allelor.entities.contact.ViewContact;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.contact.ViewContactRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class GetEditOptionsUsecase extends Usecase<Tuple<ViewContact, List<ContactEditAction>>> {

    private final long contactId;
    private final ViewContactRepository repository;

    public GetEditOptionsUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler, long contactId,
            ViewContactRepository repository
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.contactId = contactId;
        this.repository = repository;
    }

    @Override
    protected Observable<Tuple<ViewContact, List<ContactEditAction>>> createObservable() {
        return this.repository.read(contactId)
                .map(contact -> {
                    // Insertion order is kept, so the actions come out in exactly the order they
                    // are added below.
                    List<ContactEditAction> actionList = new LinkedList<>();
                    // An unregistered contact gets two actions, ADD then COPY_CONTACT. A
                    // registered one gets four: CHANGE_PICTURE, DELETE, EDIT_CONTACT,
                    // COPY_CONTACT. COPY_CONTACT is always last in both cases.
                    if(!contact.isRegistered()) {
                        actionList.add(ContactEditAction.ADD);
                        actionList.add(ContactEditAction.COPY_CONTACT);
                    }
                    else{
                        actionList.add(ContactEditAction.CHANGE_PICTURE);
                        actionList.add(ContactEditAction.DELETE);
                        actionList.add(ContactEditAction.EDIT_CONTACT);
                        actionList.add(ContactEditAction.COPY_CONTACT);
                    }
                    // One tuple is built per contact the repository emits, so repeated emissions
                    // each get a newly built list.
                    return new Tuple<>(contact, actionList);
                });
    }
}
