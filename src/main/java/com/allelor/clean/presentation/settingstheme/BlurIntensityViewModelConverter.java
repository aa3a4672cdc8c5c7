/*
 * Holds a blur intensity setting and converts it to an IndexViewModel carrying the setting's
 * toIndexInt value, which the view uses as a list position.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.entities.settings.BlurIntensity;

public class BlurIntensityViewModelConverter {

    private final BlurIntensity blurIntensity;

    public BlurIntensityViewModelConverter(BlurIntensity blurIntensity) {
        this.blurIntensity = blurIntensity;
    }

    public IndexViewModel convert() {
        return new IndexViewModel(blurIntensity.toIndexInt());
    }
}
