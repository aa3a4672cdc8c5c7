/*
 * Calls readCanResetWallpaper on the theme settings repository and exposes that Boolean observable
 * as the use case's result. It keeps no per-call state, so nothing has to be set before the
 * observable is created, and the answer comes wholly from the repository.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;

import rx.Observable;

public class ReadCanResetWallpaperUsecase extends Usecase<Boolean> {
    private final ThemeSettingsRepository repository;
    public ReadCanResetWallpaperUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, ThemeSettingsRepository repository) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return repository.readCanResetWallpaper();
    }
}
