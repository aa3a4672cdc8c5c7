/*
 * Opens settings at a chosen position through the overlay navigator. The index is stored by a
 * chaining setter, then passed to navigator.openSettings when createObservable builds the
 * observable.
 */
package com.allelor.usecase.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenSettingsUsecase extends Usecase<Boolean> {

    private final OverlayNotificationNavigator navigator;
    /**
     * An int field, so it is 0 when no index has been set.
     */
    private int openFragmentIndex;

    public OpenSettingsUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationNavigator navigator
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.navigator = navigator;
    }

    public OpenSettingsUsecase setOpenFragmentIndex(int openFragmentIndex) {
        this.openFragmentIndex = openFragmentIndex;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Reads the index stored at creation time; an index set afterwards affects only later
        // observables.
        return navigator.openSettings(openFragmentIndex);
    }
}
