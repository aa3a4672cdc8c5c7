/*
 * Loads the contacts for a list of IDs fixed at construction and emits the repository's whole
 * result as one list.
 */
package com.allelor.usecase.maincontact;

import com.allelor.entities.algorithm.Contact;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.contact.ContactRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

public class ReadContactsUsecase extends Usecase<List<Contact>> {

    /**
     * Only the reference is stored, so changes the caller makes to this list before subscription
     * reach the query.
     */
    private final List<Long> contactIds;
    private final ContactRepository contactRepository;

    public ReadContactsUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, List<Long> contactIds, ContactRepository contactRepository) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.contactIds = contactIds;
        this.contactRepository = contactRepository;
    }

    @Override
    protected Observable<List<Contact>> createObservable() {
        // One repository call covers all IDs, and it is deferred until subscription.
        return Observable.fromCallable(() -> contactRepository.loadByIds(contactIds));
    }

}
