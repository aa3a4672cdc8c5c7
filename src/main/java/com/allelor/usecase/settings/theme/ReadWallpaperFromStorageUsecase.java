/*
 * Reads the stored wallpaper String from repository, falling back to firebaseRepository only when
 * the first stream completes without a value.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadWallpaperFromStorageUsecase extends Usecase<String> {

    private final ThemeSettingsRepository repository;
    private final ThemeSettingsRepository firebaseRepository;

    public ReadWallpaperFromStorageUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository, ThemeSettingsRepository firebaseRepository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
        this.firebaseRepository = firebaseRepository;
    }

    @Override
    protected Observable<String> createObservable() {
        // The fallback's read method is called while the chain is built, yet subscribed only if
        // the first stream completes empty; an error from the first stream skips the fallback.
        return repository.readWallpaperFromStorage()
                .switchIfEmpty(firebaseRepository.readWallpaperFromStorage());
    }
}
