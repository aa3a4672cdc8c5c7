/*
 * Writes the TilesSpacing passed to setTilesSpacing through
 * ThemeSettingsRepository.updateTilesSpacing and returns that stream; setter and execution share
 * the instance field.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.TilesSpacing;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateTilesSpacingUsecase extends Usecase<TilesSpacing> {

    private final ThemeSettingsRepository repository;
    /**
     * Null until setTilesSpacing runs and not cleared after execution, so a later run without a
     * new setter call writes the same value again.
     */
    private TilesSpacing tilesSpacing;

    public UpdateTilesSpacingUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    public Usecase<TilesSpacing> setTilesSpacing(TilesSpacing tilesSpacing) {
        this.tilesSpacing = tilesSpacing;
        return this;
    }

    @Override
    protected Observable<TilesSpacing> createObservable() {
        return repository.updateTilesSpacing(tilesSpacing);
    }
}
