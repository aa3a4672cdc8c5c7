/*
 * Emits the contact view for one contact id, fixed at construction. It passes the two schedulers
 * to the Usecase base and takes its stream directly from the view contact repository.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.contact.ViewContact;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadContactUsecase extends Usecase<ViewContact> {

    private final long contactId;
    private final ViewContactRepository repository;

    public ReadContactUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                              long contactId, ViewContactRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.contactId = contactId;
        this.repository = repository;
    }

    @Override
    protected Observable<ViewContact> createObservable() {
        // The id is final, so every observable this use case creates reads the same contact.
        return repository.read(contactId);
    }
}
