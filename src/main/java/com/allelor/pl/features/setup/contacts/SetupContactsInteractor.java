/*
 * Records contact setup progress as long timestamps in shared settings, where a stored 0 means the
 * step has not happened yet. Each setter saves a time under its own key, and the matching
 * have-method checks that the saved value is non-zero. The initialization time and the sync state
 * are delegated to CanvyUtils.Settings instead.
 */
package com.allelor.pl.features.setup.contacts;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.util.CanvyUtils;

public class SetupContactsInteractor {

    /**
     * Each step keeps its own key, so renaming one means values saved under the old name read as 0
     * again.
     */
    private static final String KEY_SETUP_CONTACTS_IMPORT_TIME     = "SETUP_CONTACTS_IMPORT_TIME";
    private static final String KEY_SETUP_CONTACTS_INTERACTIONS       = "SETUP_CONTACTS_INTERACTIONS";
    private static final String KEY_SETUP_CONTACTS_ALGORITHM_TIME     = "SETUP_CONTACTS_ALGORITHM_TIME";

    Context context;

    public SetupContactsInteractor(Context context) {
        this.context = context;
    }

    public void setContactsImportTime(long time) {
        SharedSettings.saveValueLong(context, KEY_SETUP_CONTACTS_IMPORT_TIME, time);
    }
    
    public boolean haveSetupContactsImportTime() {
        // A saved 0 reads the same as no saved value, so setContactsImportTime(0) makes this
        // return false again.
        return SharedSettings.getSavedValueLong(context, KEY_SETUP_CONTACTS_IMPORT_TIME, 0L) != 0L;
    }

    public void setSetupContactsInteractionsTime(long time) {
        SharedSettings.saveValueLong(context, KEY_SETUP_CONTACTS_INTERACTIONS, time);
    }

    public boolean haveSetupContactsInteractionsTime() {
        return SharedSettings.getSavedValueLong(context, KEY_SETUP_CONTACTS_INTERACTIONS, 0L) != 0L;
    }

    public void setSetupContactsAlgorithmTime(long time) {
        SharedSettings.saveValueLong(context, KEY_SETUP_CONTACTS_ALGORITHM_TIME, time);
    }

    public boolean haveSetupContactsAlgorithmTime() {
        return SharedSettings.getSavedValueLong(context, KEY_SETUP_CONTACTS_ALGORITHM_TIME, 0L) != 0L;
    }

    public boolean haveInitializationTime() {
        return CanvyUtils.Settings.getAnalyticsInitializationTime(context) != 0L;
    }

    public void setContactsInitializationTime(long time) {
        CanvyUtils.Settings.saveAnalyticsInitializationTime(context, time);
    }

    public boolean hasSynced() {
        return CanvyUtils.Settings.hasSynced(context);
    }
}
