/*
 * Turns the quick floating icon on or off at random the first time execute runs. A SharedSettings
 * boolean keyed by its own constant then stops later runs from changing the setting again.
 */
package com.allelor.pl.features.analytics.abtesting;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.interactor.SettingsInteractor;

class QuickLaunchABTestAction implements ABTestingAction {

    private static final String KEY_SETTINGS_CHANGED_QUICK_LAUNCH = "SETTINGS_CHANGED_QUICK_LAUNCH";
    private final Context context;

    QuickLaunchABTestAction(Context context) {
        this.context = context;
    }

    private void saveChangedSetting(Context context) {
        SharedSettings.saveValueBoolean(context, KEY_SETTINGS_CHANGED_QUICK_LAUNCH, true);
    }

    private boolean getChangedSetting(Context context) {
        return SharedSettings.getSavedValueBoolean(context, KEY_SETTINGS_CHANGED_QUICK_LAUNCH, false);
    }

    private void change() {
        // Math.random is in [0, 1), so the icon is shown on about half of installs.
        boolean showQuickLaunchIcon = Math.random() <= 0.5;
        new SettingsInteractor(context).setQuickFloatingIcon(showQuickLaunchIcon);
    }

    @Override
    public void execute() {
        // Order matters: change runs first and the flag is saved only after it returns.
        if (!getChangedSetting(context)) {
            change();
            saveChangedSetting(context);
        }
    }
}
