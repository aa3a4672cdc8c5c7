/*
 * Loads a single contact by the ID fixed at construction and emits it through the base use case,
 * using the schedulers it was given.
 */
package com.allelor.usecase.maincontact;

import com.allelor.entities.algorithm.Contact;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.contact.ContactRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadContactUsecase extends Usecase<Contact> {

    private final long contactId;
    private final ContactRepository contactRepository;

    public ReadContactUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, long contactId, ContactRepository contactRepository) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.contactId = contactId;
        this.contactRepository = contactRepository;
    }

    @Override
    protected Observable<Contact> createObservable() {
        // The repository call sits inside fromCallable, so the lookup happens at subscription time
        // and each new subscription queries again.
        return Observable.fromCallable(() -> contactRepository.loadById(contactId));
    }

}
