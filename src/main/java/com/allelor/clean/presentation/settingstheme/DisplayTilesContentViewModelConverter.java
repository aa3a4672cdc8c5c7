/*
 * Holds the tiles content setting and converts it to an IndexViewModel carrying that setting's
 * toIndexInt value.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.entities.settings.DisplayTilesContent;

public class DisplayTilesContentViewModelConverter {

    private final DisplayTilesContent displayTilesContent;

    public DisplayTilesContentViewModelConverter(DisplayTilesContent displayTilesContent) {
        this.displayTilesContent = displayTilesContent;
    }

    public IndexViewModel convert() {
        return new IndexViewModel(displayTilesContent.toIndexInt());
    }
}
