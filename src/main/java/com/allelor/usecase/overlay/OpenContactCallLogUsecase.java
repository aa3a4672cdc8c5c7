/*
 * Opens the call log for one contact through the overlay navigator. The contact id is stored by a
 * chaining setter and passed to openContactCallLogHistory when createObservable runs.
 */
package com.allelor.usecase.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenContactCallLogUsecase extends Usecase<Boolean> {

    private final OverlayNotificationNavigator navigator;
    /**
     * A primitive long, so if setContactId is never called the navigator receives 0.
     */
    private long contactId;

    public OpenContactCallLogUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationNavigator navigator
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.navigator = navigator;
    }

    public OpenContactCallLogUsecase setContactId(long contactId){
        this.contactId = contactId;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Uses the id stored at this moment, so set the id first.
        return navigator.openContactCallLogHistory(contactId);
    }
}
