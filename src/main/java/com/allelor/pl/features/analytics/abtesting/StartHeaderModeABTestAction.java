/*
 * Sets the header start mode to EXPANDED or COLLAPSED at random the first time execute runs. A
 * SharedSettings boolean, written only after the mode is set, keeps later runs from changing the
 * choice.
 */
package com.allelor.pl.features.analytics.abtesting;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.HeaderStartMode;

class StartHeaderModeABTestAction implements ABTestingAction {

    private static final String KEY_SETTINGS_CHANGED = "SETTINGS_CHANGED_START_HEADER_MODE";
    private final Context context;

    StartHeaderModeABTestAction(Context context) {
        this.context = context;
    }

    private void saveChangedSetting(Context context) {
        SharedSettings.saveValueBoolean(context, KEY_SETTINGS_CHANGED, true);
    }

    private boolean getChangedSetting(Context context) {
        return SharedSettings.getSavedValueBoolean(context, KEY_SETTINGS_CHANGED, false);
    }

    private void change() {
        if (showExpanded()) {
            new SettingsInteractor(context).setHeaderStartMode(HeaderStartMode.EXPANDED);
        } else {
            new SettingsInteractor(context).setHeaderStartMode(HeaderStartMode.COLLAPSED);
        }
    }

    /**
     * A threshold of 0.5 on Math.random, which is in [0, 1), gives EXPANDED on about half of
     * installs.
     */
    private boolean showExpanded() {
        return Math.random() <= 0.5;
    }

    @Override
    public void execute() {
        // Only a false flag triggers a change, so each install draws once; if change throws, the
        // flag is not saved and the next run draws again.
        if (!getChangedSetting(context)) {
            change();
            saveChangedSetting(context);
        }
    }
}
