/*
 * Forwards a full-screen flag to the navigator's openCanvyWallpaper and exposes its Boolean
 * observable. The flag is a primitive, so if setIsFullScreen is never called the navigator
 * receives false.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenCanvyWallpaperUsecase extends Usecase<Boolean> {
    private final SetWallpaperNavigator navigator;
    private boolean isFullScreen;
    public OpenCanvyWallpaperUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, SetWallpaperNavigator navigator) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.navigator = navigator;
    }

    /**
     * Returns this for chaining; the flag is read only when createObservable runs, so the last
     * value set before then is the one used.
     */
    public Usecase<Boolean> setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return navigator.openCanvyWallpaper(isFullScreen);
    }
}
