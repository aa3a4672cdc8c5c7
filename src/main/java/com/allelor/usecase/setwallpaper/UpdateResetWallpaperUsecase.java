/*
 * Calls updateResetWallpaper on the theme settings repository and exposes its Boolean observable.
 * It is the counterpart of ReadCanResetWallpaperUsecase, which calls readCanResetWallpaper on the
 * same repository type. No input is stored, so nothing has to be set first.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;

import rx.Observable;

public class UpdateResetWallpaperUsecase extends Usecase<Boolean> {
    private final ThemeSettingsRepository repository;

    public UpdateResetWallpaperUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, ThemeSettingsRepository repository) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return repository.updateResetWallpaper();
    }
}
