/*
 * Opens the screens the wallpaper use case needs, namely camera, gallery, crop and the wallpaper
 * dialog, through the activity it was built with. Every method hands its arguments straight to the
 * matching NavigatorViews helper and returns that helper's Observable<Boolean> unchanged. The
 * activity must stay valid for as long as these observables are used.
 */
package com.allelor.clean.presentation.setwallpaper.navigator;

import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.navigator.NavigatorViews;
import com.allelor.usecase.setwallpaper.SetWallpaperNavigator;

import rx.Observable;

public class SetWallpaperNavigatorImpl implements SetWallpaperNavigator {

    private final AppCompatActivity activity;

    public SetWallpaperNavigatorImpl(final AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> openCamera(final String wallpaperPath, final int requestCode) {
        return NavigatorViews.openCamera(activity, wallpaperPath, requestCode);
    }

    @Override
    public Observable<Boolean> openGallery(final int requestCode) {
        return NavigatorViews.openGallery(activity, requestCode);
    }

    @Override
    public Observable<Boolean> openCropView(final String inputPath, final String wallpaperPath, final float aspectRatioX, final float aspectRatioY) {
        return NavigatorViews.openCropView(activity, inputPath, wallpaperPath, aspectRatioX, aspectRatioY);
    }

    @Override
    public Observable<Boolean> openCanvyWallpaper(final boolean hasSeenTutorial) {
        return NavigatorViews.openCanvyWallpaperDialog(activity, hasSeenTutorial);
    }
}
