/*
 * Lists the user actions a set-wallpaper screen reports to its presenter: camera, gallery and crop
 * results as file paths, close and reset clicks, wallpaper choice and the transparent-tiles
 * toggle.
 */
package com.allelor.clean.presentation.setwallpaper;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.entities.settings.BackgroundType;

public interface SetWallpaperPresenterContract extends PresenterContract {

   void init();

   void onTakePhotoClicked(final String path);

   void onAddPhotoClicked();

   void onCloseClicked();

   void onResetWallpaperClicked();

   void onCameraResult(String wallpaperPath);

   void onGalleryResult(String gallerySrc);

   void onCanvyWallpaperClicked(final boolean hasSeenTutorial);

   void updateWallpaper(BackgroundType wallpaperType, String wallpaperColor);

   void updateTransparentTiles(boolean hasTransparentTiles);
}
