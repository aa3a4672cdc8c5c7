/*
 * Holds the display-contact-name setting and converts it to an IndexViewModel carrying that
 * setting's toIndexInt value.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.entities.settings.DisplayContactName;

public class DisplayContactNameViewModelConverter {

    private final DisplayContactName displayContactName;

    public DisplayContactNameViewModelConverter(DisplayContactName displayContactName) {
        this.displayContactName = displayContactName;
    }

    public IndexViewModel convert() {
        return new IndexViewModel(displayContactName.toIndexInt());
    }
}
