/*
 * Writes the transparent-tiles flag set via setTransparentTiles to
 * ThemeSettingsRepository.updateTransparentTiles and returns the resulting Boolean stream.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateTransparentTilesUsecase extends Usecase<Boolean> {

    private final ThemeSettingsRepository repository;
    /**
     * A boxed Boolean, so unlike a primitive it stays null when the setter is skipped, and that
     * null goes to the repository unchanged.
     */
    private Boolean transparent;

    public UpdateTransparentTilesUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    public Usecase setTransparentTiles(Boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return repository.updateTransparentTiles(transparent);
    }
}
