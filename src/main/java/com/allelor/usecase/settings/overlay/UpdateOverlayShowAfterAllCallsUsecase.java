/*
 * Stores an enabled flag and passes it to an overlay settings repository update, emitting the
 * repository's Boolean result. The flag is set with setIsEnabled before running.
 */
package com.allelor.usecase.settings.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.overlay.OverlaySettingsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateOverlayShowAfterAllCallsUsecase extends Usecase<Boolean> {
    private final OverlaySettingsRepository repository;
    private boolean isEnabled;

    public UpdateOverlayShowAfterAllCallsUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                                                 OverlaySettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    /**
     * Returns this as the raw Usecase for chaining. The flag is false until set and keeps its last
     * value across runs of the same instance.
     */
    public Usecase setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return repository.updateShowAfterIncomingSms(isEnabled);
    }
}
