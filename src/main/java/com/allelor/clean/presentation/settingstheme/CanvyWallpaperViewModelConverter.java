/*
 * Turns a stored wallpaper index into an IndexViewModel by looking it up in CanvyWallpaperEnum;
 * the model carries the wallpaper's image resource id, not the index itself.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;

public class CanvyWallpaperViewModelConverter {

    private final int canvyWallpaperIndex;

    public CanvyWallpaperViewModelConverter(int canvyWallpaperIndex) {
        this.canvyWallpaperIndex = canvyWallpaperIndex;
    }

    public IndexViewModel convert() {
        CanvyWallpaperEnum cwe = CanvyWallpaperEnum.fromIndex(canvyWallpaperIndex);
        return new IndexViewModel(cwe.getImageResId());
    }
}
