/*
 * Navigation contract used by the wallpaper use cases; all four methods return an Observable of
 * Boolean, and the gallery and camera request codes are supplied by the calling use case.
 */
package com.allelor.usecase.setwallpaper;

import rx.Observable;

public interface SetWallpaperNavigator {
    Observable<Boolean> openGallery(int requestCode);
    Observable<Boolean> openCamera(String imageUri, int requestCode);
    Observable<Boolean> openCropView(String from, String to, float aspectRationX, float aspectRationY);
    Observable<Boolean> openCanvyWallpaper(boolean isFullScreen);
}
