/*
 * Opens the call history through the overlay navigator. It takes no input besides its schedulers,
 * and createObservable simply returns the navigator's openCallHistory observable.
 */
package com.allelor.usecase.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenCallLogUsecase extends Usecase<Boolean> {

    private final OverlayNotificationNavigator navigator;
    public OpenCallLogUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationNavigator navigator
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.navigator = navigator;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // No parameters are needed, so one instance can be executed repeatedly with the same
        // result.
        return navigator.openCallHistory();
    }
}
