/*
 * Asks the navigator to open the gallery with a fixed request code and exposes the navigator's
 * Boolean result. It stores no input, so no setter has to be called first.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenGalleryUsecase extends Usecase<Boolean> {

    /**
     * Passed unchanged to openGallery; distinct from OpenCameraUsecase.REQUEST_CAMERA (1145).
     */
    public static final int REQUEST_GALLERY  = 1144;
    private final SetWallpaperNavigator navigator;

    public OpenGalleryUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, SetWallpaperNavigator navigator) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.navigator = navigator;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return navigator.openGallery(REQUEST_GALLERY);
    }
}
