/*
 * Reads which BackgroundType the wallpaper uses, returning
 * ThemeSettingsRepository.readWallpaperType unchanged.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.BackgroundType;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadWallpaperTypeUsecase extends Usecase<BackgroundType> {

    private final ThemeSettingsRepository repository;

    public ReadWallpaperTypeUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<BackgroundType> createObservable() {
        // No default type is supplied here, so an empty repository stream leaves the caller with
        // no value.
        return repository.readWallpaperType();
    }
}
