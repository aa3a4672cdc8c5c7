/*
 * Reads the last SMS text for a phone number through the overlay notifications repository. The
 * number is stored by a chaining setter and passed to readLastSmsForNumber when createObservable
 * runs.
 */
package com.allelor.usecase.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadLastSmsForNumberUsecase extends Usecase<String> {

    private final OverlayNotificationsRepository repository;
    /**
     * Remains null unless setPhoneNumber is called first.
     */
    private String phoneNumber;

    public ReadLastSmsForNumberUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationsRepository repository
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.repository = repository;
    }

    public ReadLastSmsForNumberUsecase setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    protected Observable<String> createObservable() {
        // Uses the number as it stands when the observable is built.
        return repository.readLastSmsForNumber(phoneNumber);
    }

}
