/*
 * Resolves a phone number from a WhatsApp sender name and id through the overlay notifications
 * repository. Both values are stored together by a chaining setter and passed on when
 * createObservable runs.
 */
package com.allelor.usecase.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadPhoneNumberFromWhatsAppIdUsecase extends Usecase<String> {

    private final OverlayNotificationsRepository repository;
    private String name;
    private String whatsAppId;

    public ReadPhoneNumberFromWhatsAppIdUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationsRepository repository
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.repository = repository;
    }

    /**
     * Name and id are set as a pair. They are null until this is called.
     */
    public ReadPhoneNumberFromWhatsAppIdUsecase setNameAndId(String name, String whatsAppId) {
        this.name = name;
        this.whatsAppId = whatsAppId;
        return this;
    }

    @Override
    protected Observable<String> createObservable() {
        // The stored name goes in as the repository's senderName and the id as its senderId, in
        // that order.
        return repository.readPhoneNumberFromWhatsAppId(name, whatsAppId);
    }
}
