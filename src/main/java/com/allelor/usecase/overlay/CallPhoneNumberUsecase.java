/*
 * Asks the overlay navigator to call a phone number. The number is set through a chaining setter
 * and handed to navigator.callPhoneNumber when createObservable runs.
 */
package com.allelor.usecase.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class CallPhoneNumberUsecase extends Usecase<Boolean> {

    private final OverlayNotificationNavigator navigator;
    private String phoneNumber;

    public CallPhoneNumberUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationNavigator navigator
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.navigator = navigator;
    }

    /**
     * Call before the observable is created, because createObservable passes on whatever is stored
     * then, which is null if this was never called.
     */
    public CallPhoneNumberUsecase setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return navigator.callPhoneNumber(phoneNumber);
    }
}
