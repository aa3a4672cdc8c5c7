package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.BackgroundType;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;
import rx.functions.Func1;

public class UpdateWallpaperUsecase extends Usecase<String> {

    private final ThemeSettingsRepository repository;
    private final ThemeSettingsRepository firebaseRepository;
    private BackgroundType wallpaperType;
    private String wallpaperValue;

    public UpdateWallpaperUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository, ThemeSettingsRepository firebaseRepository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
        this.firebaseRepository = firebaseRepository;
    }

    public Usecase<String> setWallpaper(BackgroundType wallpaperType, String wallpaperValue) {
        this.wallpaperType = wallpaperType;
        this.wallpaperValue = wallpaperValue;
        return this;
    }

    @Override
    protected Observable<String> createObservable() {
        // concat subscribes the second repository only after the first completes; it stops at the
        // earliest null or empty String from either, unsubscribing the rest, else gives the value.
        return Observable.concat(
                repository.updateWallpaper(wallpaperType, wallpaperValue),
                firebaseRepository.updateWallpaper(wallpaperType, wallpaperValue)
        ).firstOrDefault(wallpaperValue, new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // The null check comes first so isEmpty is never called on null.
                return s == null || s.isEmpty();
            }
        });
    }
}
