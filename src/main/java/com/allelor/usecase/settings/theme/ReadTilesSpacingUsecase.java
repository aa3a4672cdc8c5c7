/*
 * Gives the caller the stored TilesSpacing by delegating to
 * ThemeSettingsRepository.readTilesSpacing; the schedulers only reach the Usecase superclass.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.TilesSpacing;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadTilesSpacingUsecase extends Usecase<TilesSpacing> {

    private final ThemeSettingsRepository repository;

    public ReadTilesSpacingUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<TilesSpacing> createObservable() {
        // No fallback is supplied here, so an empty repository stream leaves the caller with no
        // value.
        return repository.readTilesSpacing();
    }
}
