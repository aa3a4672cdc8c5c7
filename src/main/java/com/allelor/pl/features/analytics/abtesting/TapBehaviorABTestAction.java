/*
 * Sets the interaction mode at random the first time execute runs, with Safe weighted three to one
 * over Fast. A SharedSettings boolean, saved only after change returns, keeps the mode from being
 * drawn again on later runs.
 */
package com.allelor.pl.features.analytics.abtesting;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;

class TapBehaviorABTestAction implements ABTestingAction {

    private static final String KEY_SETTINGS_CHANGED = "SETTINGS_CHANGED_TAP_BEHAVIOR";
    private final Context context;

    TapBehaviorABTestAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        // The flag is checked before and saved after change, so a failed change is retried on the
        // next run.
        if (!getChangedSetting(context)) {
            change();
            saveChangedSetting(context);
        }
    }

    private void saveChangedSetting(Context context) {
         SharedSettings.saveValueBoolean(context, KEY_SETTINGS_CHANGED, true);
    }

    private boolean getChangedSetting(Context context) {
        return SharedSettings.getSavedValueBoolean(context, KEY_SETTINGS_CHANGED, false);
    }

    private void change() {
        boolean showSecondScreen = showSecondScreen();
        if (showSecondScreen) {
            new SettingsInteractor(context).setInteractionMode(InteractionMode.Safe);
        } else {
            new SettingsInteractor(context).setInteractionMode(InteractionMode.Fast);
        }
    }

    /**
     * Math.random is in [0, 1), so 0.75 selects Safe on about three in four installs and Fast on
     * the rest.
     */
    private boolean showSecondScreen() {
        return Math.random() <= 0.75;
    }
}
