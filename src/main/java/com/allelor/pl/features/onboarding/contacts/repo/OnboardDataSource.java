/*
 * Persists onboarding progress flags in SharedSettings under fixed string keys. Each sync step is
 * stored as a long timestamp and read back as a boolean that is true only when the stored value is
 * nonzero, with 0 as the default for a missing key. Privacy acceptance, the Room migration marker
 * and the logout request are stored as booleans that default to false. The read*Key methods return
 * the same key strings the read and write methods use, so other code can refer to those entries by
 * name.
 */
package com.allelor.pl.features.onboarding.contacts.repo;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.usecase.onboarding.OnboardRepository;

public class OnboardDataSource implements OnboardRepository {

    private static final String KEY_MIGRATED_TO_ROOM_V1 = "MIGRATED_TO_ROOM_V1";
    private static final String KEY_MIGRATED_TO_ROOM_V2 = "MIGRATED_TO_ROOM_V2";
    private static final String KEY_MIGRATED_TO_ROOM_V5 = "MIGRATED_TO_ROOM_V5";
    private static final String KEY_REQUIRE_LOGOUT = "KEY_REQUIRE_LOGOUT";

    private static final String KEY_SETUP_CONTACTS_IMPORT_TIME = "SETUP_CONTACTS_IMPORT_TIME";
    private static final String KEY_SETUP_CONTACTS_INTERACTIONS = "SETUP_CONTACTS_INTERACTIONS";
    private static final String KEY_SETUP_CONTACTS_ALGORITHM_TIME = "SETUP_CONTACTS_ALGORITHM_TIME";
    private static final String KEY_LAST_SYNC_TIME = "LAST_SYNC_TIME";
    private static final String KEY_ACCEPT_PRIVACY = "ACCEPT_PRIVACY";

    private final Context context;

    public OnboardDataSource(Context context) {
        this.context = context;
    }

    /**
     * Returns a key name, not a stored value.
     */
    @Override
    public String readAcceptPrivacyKey() {
        return KEY_ACCEPT_PRIVACY;
    }

    @Override
    public String readAlgorithmKey() {
        return KEY_SETUP_CONTACTS_ALGORITHM_TIME;
    }

    @Override
    public String readContactsKey() {
        return KEY_SETUP_CONTACTS_IMPORT_TIME;
    }

    @Override
    public String readInteractionsKey() {
        return KEY_SETUP_CONTACTS_INTERACTIONS;
    }

    @Override
    public String readLastSyncedKey() {
        return KEY_LAST_SYNC_TIME;
    }

    @Override
    public boolean readContactsSynced() {
        // A missing key reads as 0, so this stays false until writeContactsTime stores a nonzero
        // time; writing 0 also makes it read as not synced.
        return SharedSettings.getSavedValueLong(context, KEY_SETUP_CONTACTS_IMPORT_TIME, 0) != 0;
    }

    @Override
    public void writeContactsTime(long time) {
        SharedSettings.saveValueLong(context, KEY_SETUP_CONTACTS_IMPORT_TIME, time);
    }

    @Override
    public boolean readInteractionsSynced() {
        return SharedSettings.getSavedValueLong(context, KEY_SETUP_CONTACTS_INTERACTIONS, 0) != 0;
    }

    @Override
    public void writeInteractionsTime(long time) {
        SharedSettings.saveValueLong(context, KEY_SETUP_CONTACTS_INTERACTIONS, time);
    }

    @Override
    public boolean readAlgorithmSynced() {
        return SharedSettings.getSavedValueLong(context, KEY_SETUP_CONTACTS_ALGORITHM_TIME, 0) != 0;
    }

    @Override
    public void writeAlgorithmTime(long time) {
        SharedSettings.saveValueLong(context, KEY_SETUP_CONTACTS_ALGORITHM_TIME, time);
    }

    @Override
    public boolean readLastSynced() {
        // Same nonzero rule as the other sync flags, applied to the last-sync time.
        return SharedSettings.getSavedValueLong(context, KEY_LAST_SYNC_TIME, 0) != 0;
    }

    @Override
    public void writeLastSyncedTime(long time) {
        SharedSettings.saveValueLong(context, KEY_LAST_SYNC_TIME, time);
    }

    @Override
    public boolean readAcceptPrivacy() {
        return SharedSettings.getSavedValueBoolean(context, KEY_ACCEPT_PRIVACY, false);
    }

    @Override
    public void writeAcceptPrivacy(boolean privacy) {
        SharedSettings.saveValueBoolean(context, KEY_ACCEPT_PRIVACY, privacy);
    }

    @Override
    public boolean readHasMigratedToRoom() {
        // Reads only the V5 migration flag; writeHasMigratedToRoom sets it to true and no method
        // here sets it back to false.
        return SharedSettings.getSavedValueBoolean(context, KEY_MIGRATED_TO_ROOM_V5, false);
    }

    @Override
    public void writeHasMigratedToRoom() {
        SharedSettings.saveValueBoolean(context, KEY_MIGRATED_TO_ROOM_V5, true);
    }

    @Override
    public void writeRequestLogout(boolean requestLogout) {
        // Unlike the migration flag, this can be both set and cleared, and it reads false until
        // first written.
        SharedSettings.saveValueBoolean(context, KEY_REQUIRE_LOGOUT, requestLogout);
    }

    @Override
    public boolean readRequestLogout() {
        return SharedSettings.getSavedValueBoolean(context, KEY_REQUIRE_LOGOUT, false);
    }

}
