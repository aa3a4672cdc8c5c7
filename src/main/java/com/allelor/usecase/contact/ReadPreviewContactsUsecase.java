/*
 * Reads preview contacts through the view contact repository, capped at the limit field. The
 * schedulers go to the Usecase base, and the repository's stream is returned unchanged.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.contact.PreviewContact;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

public class ReadPreviewContactsUsecase extends Usecase<List<PreviewContact>> {

    private final int limit = 5;
    private final ViewContactRepository repository;

    public ReadPreviewContactsUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                                      ViewContactRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<List<PreviewContact>> createObservable() {
        // limit is fixed at 5, so the repository is asked for at most five preview contacts.
        return repository.readPreviewContacts(limit);
    }
}
