/*
 * Wraps the given string unchanged in a StringViewModel, ready for the view's storage-wallpaper
 * load call.
 */
package com.allelor.clean.presentation.settingstheme;

public class WallpaperFromStorageViewModelConverter {

    private final String canvyWallpaperIndex;

    public WallpaperFromStorageViewModelConverter(final String canvyWallpaperIndex) {
        this.canvyWallpaperIndex = canvyWallpaperIndex;
    }

    public StringViewModel convert() {
        return new StringViewModel(canvyWallpaperIndex);
    }
}
