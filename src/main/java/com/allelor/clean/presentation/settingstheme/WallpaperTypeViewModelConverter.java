/*
 * Turns a BackgroundType into an IndexViewModel, using the index the type itself reports through
 * toIndexInt.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.entities.settings.BackgroundType;

public class WallpaperTypeViewModelConverter {

    private final BackgroundType wallpaperType;

    public WallpaperTypeViewModelConverter(final BackgroundType wallpaperType) {
        this.wallpaperType = wallpaperType;
    }

    public IndexViewModel convert() {
        return new IndexViewModel(wallpaperType.toIndexInt());
    }
}
