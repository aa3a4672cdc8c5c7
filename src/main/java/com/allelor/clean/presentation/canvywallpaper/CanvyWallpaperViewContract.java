/*
 * View side of the wallpaper picker: setup, showing a selected image resource, dismissal.
 */
package com.allelor.clean.presentation.canvywallpaper;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface CanvyWallpaperViewContract extends ViewContract
{
    void setup();

    void setSelectedWallpaperImage( int resourceId );

    void dismiss();
}
