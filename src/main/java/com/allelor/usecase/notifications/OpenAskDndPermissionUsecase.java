/*
 * Opens the screen asking for Dnd permission by returning the navigator's observable as this use
 * case's stream. The base use case supplies the schedulers, and the emitted Boolean is whatever
 * the navigator reports.
 */
package com.allelor.usecase.notifications;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.overlay.OverlayNotificationNavigator;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenAskDndPermissionUsecase extends Usecase<Boolean> {

    private final OverlayNotificationNavigator navigator;

    public OpenAskDndPermissionUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, OverlayNotificationNavigator navigator) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.navigator = navigator;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return navigator.openAskPermission();
    }
}
