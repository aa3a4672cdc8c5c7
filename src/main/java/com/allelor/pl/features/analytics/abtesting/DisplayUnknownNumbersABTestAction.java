/*
 * Sets how unknown numbers are displayed, chosen at random the first time execute runs. A
 * SharedSettings boolean, false by default, marks that the choice was made, so the setting is not
 * rerolled. execute checks that flag, calls change and then saves the flag.
 */
package com.allelor.pl.features.analytics.abtesting;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.DisplayUnknownNumbers;

class DisplayUnknownNumbersABTestAction implements ABTestingAction {

    private static final String KEY_SETTINGS_CHANGED = "SETTINGS_CHANGED_UNKNOWN_NUMBERS";
    private final Context context;

    DisplayUnknownNumbersABTestAction(Context context) {
        this.context = context;
    }

    private void saveChangedSetting(Context context) {
        SharedSettings.saveValueBoolean(context, KEY_SETTINGS_CHANGED, true);
    }

    private boolean getChangedSetting(Context context) {
        return SharedSettings.getSavedValueBoolean(context, KEY_SETTINGS_CHANGED, false);
    }

    /**
     * Two independent draws in sequence: RECENT about 50%, FREQUENT about 25% (half of the
     * remaining half) and ALL about 25%. Each branch returns early so only one value is written.
     */
    private void change() {
        if (showRecent()) {
            new SettingsInteractor(context).setDisplayUnknownNumbers(DisplayUnknownNumbers.RECENT);
            return;
        }

        if (showFrequent()) {
            new SettingsInteractor(context).setDisplayUnknownNumbers(DisplayUnknownNumbers.FREQUENT);
            return;
        }

        new SettingsInteractor(context).setDisplayUnknownNumbers(DisplayUnknownNumbers.ALL);
    }

    private boolean showRecent() {
        return Math.random() <= 0.5;
    }

    private boolean showFrequent() {
        return Math.random() <= 0.5;
    }

    @Override
    public void execute() {
        // The flag is written after change, so a failed change is retried on the next run.
        if (!getChangedSetting(context)) {
            change();
            saveChangedSetting(context);
        }
    }
}
