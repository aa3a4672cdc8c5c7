/*
 * Shows an SMS for a number through the overlay navigator. setData stores the phone number and
 * message content together, and createObservable forwards both to navigator.showSms.
 */
package com.allelor.usecase.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenSmsMessageUsecase extends Usecase<Boolean> {

    private final OverlayNotificationNavigator navigator;
    private String phoneNumber;
    private String content;

    public OpenSmsMessageUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationNavigator navigator
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.navigator = navigator;
    }

    /**
     * Sets both values in one call, so the number and content always come from the same call; both
     * stay null until it is called.
     */
    public OpenSmsMessageUsecase setData(String phoneNumber, String content) {
        this.phoneNumber = phoneNumber;
        this.content = content;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Passes the stored values as they are at creation time.
        return navigator.showSms(phoneNumber, content);
    }
}
