/*
 * Sets the dialer tap action to a random boolean the first time execute runs. A SharedSettings
 * flag, false until saved, keeps later runs from changing it again.
 */
package com.allelor.pl.features.analytics.abtesting;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.interactor.SettingsInteractor;

class SearchABTestAction implements ABTestingAction {

    private static final String KEY_SETTINGS_CHANGED = "SETTINGS_CHANGED_SEARCH";
    private final Context context;

    SearchABTestAction(Context context) {
        this.context = context;
    }

    private void saveChangedSetting(Context context) {
        SharedSettings.saveValueBoolean(context, KEY_SETTINGS_CHANGED, true);
    }

    private boolean getChangedSetting(Context context) {
        return SharedSettings.getSavedValueBoolean(context, KEY_SETTINGS_CHANGED, false);
    }

    private void change() {
        // True on about half of installs, since Math.random returns values in [0, 1).
        boolean save_number = Math.random() <= 0.5;
        new SettingsInteractor(context).setDialerActionOnTap(save_number);
    }

    @Override
    public void execute() {
        // Saving after change means an exception in change leaves the flag false for a retry.
        if (!getChangedSetting(context)) {
            change();
            saveChangedSetting(context);
        }
    }
}
