/*
 * Updates a contact's photo from a URI by delegating to the picture-setting repository. The
 * Usecase base receives the two schedulers. The URI and contact id must be set with setData before
 * the observable is created.
 */
package com.allelor.usecase.contactpicture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdatePictureToContactUsecase extends Usecase<Boolean> {

    private final com.allelor.usecase.contactpicture.SetContactPictureRepository repository;
    /**
     * These are mutable and start as null and 0 until setData is called.
     */
    private String uri;
    private long deviceContactId;

    public UpdatePictureToContactUsecase(ThreadScheduler subscribeScheduler,
                                         ThreadScheduler observeScheduler,
                                         com.allelor.usecase.contactpicture.SetContactPictureRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    /**
     * Returns this for chaining. A later call overwrites both values for observables created
     * afterwards.
     */
    public UpdatePictureToContactUsecase setData(String uri, long deviceContactId) {
        this.uri = uri;
        this.deviceContactId = deviceContactId;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // deviceContactId is passed as the repository's contactId argument, and the emitted
        // Boolean is the repository's own result.
        return repository.updatePhotoForContact(uri, deviceContactId);
    }
}
