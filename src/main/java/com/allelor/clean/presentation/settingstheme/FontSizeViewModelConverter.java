/*
 * Converts a font size setting to an IndexViewModel using its toInt value, unlike the other
 * converters, which use toIndexInt.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.entities.settings.FontSize;

public class FontSizeViewModelConverter {

    private final FontSize fontSize;

    public FontSizeViewModelConverter(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public IndexViewModel convert() {
        return new IndexViewModel(fontSize.toInt());
    }
}
