/*
 * Defines the calls a set-wallpaper presenter makes on its screen: setup, closing, the
 * transparent-tiles state and whether reset is offered.
 */
package com.allelor.clean.presentation.setwallpaper;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface SetWallpaperViewContract extends ViewContract {

    void setup();

    void updateTransparentTiles(final boolean hasTransparentTiles);

    void dismiss();

    void setCanResetWallpaper(boolean canResetWallpaper);
}
