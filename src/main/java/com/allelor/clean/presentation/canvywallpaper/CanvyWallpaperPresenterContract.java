/*
 * Presenter side of the wallpaper picker: initialised through init and told which
 * CanvyWallpaperEnum image the user clicked.
 */
package com.allelor.clean.presentation.canvywallpaper;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;

public interface CanvyWallpaperPresenterContract extends PresenterContract
{
    void onImageClicked( CanvyWallpaperEnum canvyWallpaper );

    void init();
}
