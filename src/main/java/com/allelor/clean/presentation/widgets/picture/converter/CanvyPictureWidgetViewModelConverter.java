/*
 * Turns a wallpaper index string into an IndexViewModel holding the matching drawable id. The
 * index is fixed at construction, and convert reads it on each call.
 */
package com.allelor.clean.presentation.widgets.picture.converter;

import com.allelor.clean.presentation.settingstheme.IndexViewModel;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.model.CanvySelectWidgetPictureEnum;

public class CanvyPictureWidgetViewModelConverter {

    private final String canvyWallpaperIndex;

    public CanvyPictureWidgetViewModelConverter(String canvyWallpaperIndex) {
        this.canvyWallpaperIndex = canvyWallpaperIndex;
    }

    public IndexViewModel convert() {
        // The lookup is delegated to the enum, so an unknown or null index is handled however
        // fromIndex handles it.
        CanvySelectWidgetPictureEnum widgetPictureEnum = CanvySelectWidgetPictureEnum.fromIndex(canvyWallpaperIndex);

        return new IndexViewModel(widgetPictureEnum.getImageResId());
    }
}
