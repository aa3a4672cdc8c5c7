/*
 * Asks the injected ThemeSettingsNavigator to open the wallpaper-changing screen and returns the
 * Boolean stream it gives back, with the full-screen flag chosen beforehand through a chained
 * setter.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenChangeBackgroundPictureUsecase extends Usecase<Boolean> {

    private final ThemeSettingsNavigator navigator;
    /**
     * Read only when createObservable runs, so setIsFullScreen must be called first; if it is
     * never called the flag stays false.
     */
    private boolean isFullScreen;

    public OpenChangeBackgroundPictureUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsNavigator navigator) {
        super(subscribeScheduler, observeScheduler);
        this.navigator = navigator;
    }

    public Usecase<Boolean> setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return navigator.openChangeWallpaper(isFullScreen);
    }
}
