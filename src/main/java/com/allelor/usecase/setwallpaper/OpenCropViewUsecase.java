/*
 * Collects a source URI, a destination URI and an optional aspect ratio, then asks the navigator
 * to open the crop view with all four values. One of the two setUri overloads must be called
 * before the observable is built.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenCropViewUsecase extends Usecase<Boolean> {
    private final SetWallpaperNavigator navigator;
    private String imageUri;
    private String destinationUri;
    /**
     * Both ratio fields start at 0f and keep whatever value they last held.
     */
    private float aspectRationX;
    private float aspectRationY;

    public OpenCropViewUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, SetWallpaperNavigator navigator) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.navigator = navigator;
    }

    /**
     * Leaves the aspect ratio fields untouched, so after an earlier four-argument call the old
     * ratio is still sent to the crop view; with no such call, 0f and 0f are sent.
     */
    public Usecase<Boolean> setUri(String imageUri, String destinationUri) {
        this.imageUri = imageUri;
        this.destinationUri = destinationUri;
        return this;
    }

    /**
     * Sets all four values at once, for example 16f and 9f for a 16:9 crop.
     */
    public Usecase<Boolean> setUri(String imageUri, String destinationUri, float aspectRationX, float aspectRationY) {
        this.imageUri = imageUri;
        this.destinationUri = destinationUri;
        this.aspectRationX = aspectRationX;
        this.aspectRationY = aspectRationY;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return navigator.openCropView(imageUri, destinationUri, aspectRationX, aspectRationY);
    }
}
