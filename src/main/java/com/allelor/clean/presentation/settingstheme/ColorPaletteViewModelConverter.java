/*
 * Holds a color palette setting and converts it to an IndexViewModel carrying the palette's
 * toIndexInt value.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.entities.settings.ColorPalette;

public class ColorPaletteViewModelConverter {

    private final ColorPalette colorPalette;

    public ColorPaletteViewModelConverter(ColorPalette colorPalette) {
        this.colorPalette = colorPalette;
    }

    public IndexViewModel convert() {
        return new IndexViewModel(colorPalette.toIndexInt());
    }
}
