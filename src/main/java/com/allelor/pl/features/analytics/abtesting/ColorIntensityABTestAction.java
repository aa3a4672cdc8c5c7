/*
 * Assigns a color palette at random the first time execute runs and records this in a
 * SharedSettings boolean, so later runs keep the chosen palette. execute reads the flag, applies
 * the palette through a new SettingsInteractor and only then saves the flag.
 */
package com.allelor.pl.features.analytics.abtesting;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.ColorPalette;

class ColorIntensityABTestAction implements ABTestingAction {

    private static final String KEY_SETTINGS_CHANGED = "SETTINGS_CHANGED_COLOR_INTENSITY";
    private final Context context;

    ColorIntensityABTestAction(Context context) {
        this.context = context;
    }

    private void saveChangedSetting(Context context) {
        SharedSettings.saveValueBoolean(context, KEY_SETTINGS_CHANGED, true);
    }

    private boolean getChangedSetting(Context context) {
        return SharedSettings.getSavedValueBoolean(context, KEY_SETTINGS_CHANGED, false);
    }

    private void change() {
        new SettingsInteractor(context).setColorPalette(getRandomColorPalette());
    }

    private ColorPalette getRandomColorPalette() {
        if (isNormal()) {
            return ColorPalette.NORMAL;
        }

        return ColorPalette.MONOCHROME;
    }

    /**
     * Math.random returns a value in [0, 1), so a threshold of 0.5 picks NORMAL on about half of
     * installs and MONOCHROME on the rest.
     */
    private boolean isNormal() {
        return Math.random() <= 0.5;
    }


    @Override
    public void execute() {
        // The flag is saved after change, so if change throws, the flag stays false and the next
        // run tries again.
        if (!getChangedSetting(context)) {
            change();
            saveChangedSetting(context);
        }
    }
}
