/*
 * Stores a transparent-tiles flag and hands it to the theme settings repository's
 * updateTransparentTiles, exposing the Boolean result. setTransparentTiles must be called before
 * the observable is created.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;

import rx.Observable;

public class UpdateTransparentTilesUsecase extends Usecase<Boolean> {

    private final ThemeSettingsRepository repository;
    /**
     * Boxed Boolean, so it starts as null rather than false; if the setter is skipped, null
     * reaches the repository.
     */
    private Boolean transparent;

    public UpdateTransparentTilesUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, ThemeSettingsRepository repository) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.repository = repository;
    }

    /**
     * Returns this so the call can be chained; a null argument is stored as given.
     */
    public Usecase<Boolean> setTransparentTiles(Boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return repository.updateTransparentTiles(transparent);
    }
}
