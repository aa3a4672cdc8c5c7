/*
 * Reads the transparent-tiles flag as the Boolean stream from
 * ThemeSettingsRepository.readTransparentTiles, unchanged.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadTransparentTilesUsecase extends Usecase<Boolean> {

    private final ThemeSettingsRepository repository;

    public ReadTransparentTilesUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // The Boolean is passed through as emitted; a null value from the repository is not
        // replaced with a default here.
        return repository.readTransparentTiles();
    }
}
