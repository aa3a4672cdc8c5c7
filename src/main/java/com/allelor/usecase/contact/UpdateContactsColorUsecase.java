/*
 * Sends a list of preview contacts to the view contact repository to have their colors updated,
 * and emits the list the repository returns. The list has to be set with setPreviewContacts before
 * the observable is created.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.contact.PreviewContact;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

public class UpdateContactsColorUsecase extends Usecase<List<PreviewContact>> {

    private final ViewContactRepository repository;
    /**
     * Not final and not set by the constructor: it stays null until setPreviewContacts is called.
     */
    private List<PreviewContact> previewContacts;

    public UpdateContactsColorUsecase(ThreadScheduler subscribeScheduler,
                                      ThreadScheduler observeScheduler,
                                      ViewContactRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    /**
     * Returns this so the call can be chained before subscribing. Calling it again replaces the
     * list used by later observables.
     */
    public UpdateContactsColorUsecase setPreviewContacts(List<PreviewContact> previewContacts) {
        this.previewContacts = previewContacts;
        return this;
    }

    @Override
    protected Observable<List<PreviewContact>> createObservable() {
        // Reads the field at creation time, so any list set after this call does not affect an
        // observable already created.
        return repository.updateContactsColors(previewContacts);
    }
}
