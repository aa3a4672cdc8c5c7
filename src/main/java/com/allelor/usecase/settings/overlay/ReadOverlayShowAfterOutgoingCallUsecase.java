/*
 * Emits the repository's show-after-outgoing-call overlay setting as a Boolean.
 */
package com.allelor.usecase.settings.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.overlay.OverlaySettingsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadOverlayShowAfterOutgoingCallUsecase extends Usecase<Boolean> {
    private final OverlaySettingsRepository repository;

    public ReadOverlayShowAfterOutgoingCallUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                                                   OverlaySettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Delegates fully to the repository, so whatever Observable it returns reaches subscribers
        // unchanged.
        return repository.readShowAfterOutgoingCall();
    }
}
