/*
 * Wraps the int value of a TilesSpacing setting in an IndexViewModel, so the view receives the
 * spacing as a plain index.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.entities.settings.TilesSpacing;

public class TilesSpacingViewModelConverter {

    private final TilesSpacing tilesSpacing;

    public TilesSpacingViewModelConverter(final TilesSpacing tilesSpacing) {
        this.tilesSpacing = tilesSpacing;
    }

    public IndexViewModel convert() {
        return new IndexViewModel(tilesSpacing.getValue());
    }
}
