/*
 * Reads a short list of preview contacts from the device through the view contact repository. The
 * schedulers are handed to the Usecase base, and the stream returned by the repository is used
 * unchanged.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.contact.PreviewContact;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

public class ReadPreviewContactsFromDeviceUsecase extends Usecase<List<PreviewContact>> {

    private final int limit = 5;
    private final ViewContactRepository repository;

    public ReadPreviewContactsFromDeviceUsecase(ThreadScheduler subscribeScheduler,
                                                ThreadScheduler observeScheduler,
                                                ViewContactRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<List<PreviewContact>> createObservable() {
        // Passes the literal 5 to the repository as the limit, so the device read asks for at most
        // five preview contacts.
        return repository.readPreviewContactsFromDevice(5);
    }
}
