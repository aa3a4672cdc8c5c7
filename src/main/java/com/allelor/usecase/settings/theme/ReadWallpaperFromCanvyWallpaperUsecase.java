/*
 * Reads the Integer wallpaper value that ThemeSettingsRepository.readWallpaperFromCanvyWallpaper
 * provides and returns that Observable unchanged.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadWallpaperFromCanvyWallpaperUsecase extends Usecase<Integer> {

    private final ThemeSettingsRepository repository;

    public ReadWallpaperFromCanvyWallpaperUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<Integer> createObservable() {
        // This class neither checks nor converts the Integer, and keeps no state between
        // executions.
        return repository.readWallpaperFromCanvyWallpaper();
    }
}
