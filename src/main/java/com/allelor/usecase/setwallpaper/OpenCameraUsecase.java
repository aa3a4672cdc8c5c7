/*
 * Asks the navigator to open the camera for a stored image URI, tagging the request with a fixed
 * request code. setUri must come before the observable is built, or a null URI is forwarded.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenCameraUsecase extends Usecase<Boolean> {

    /**
     * Passed unchanged to openCamera; it differs from OpenGalleryUsecase.REQUEST_GALLERY (1144).
     */
    public static final int REQUEST_CAMERA = 1145;
    private final SetWallpaperNavigator navigator;
    private String uri;

    public OpenCameraUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, SetWallpaperNavigator navigator) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.navigator = navigator;
    }

    public Usecase<Boolean> setUri(String uri) {
        this.uri = uri;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return navigator.openCamera(uri, REQUEST_CAMERA);
    }
}
