/*
 * Names the steps a contacts sync can run and offers three ready-made sets of them.
 */
package com.allelor.dl.local.contact.sync;

import java.util.EnumSet;

public enum ContactsSyncOperation {
    CONTACTS_RESET,
    CONTACTS_DELETE,
    CONTACTS_ADD,
    CONTACTS_UPDATE,
    CONTACTS_CHANGED_CALLS,
    CONTACTS_ADD_SMS,
    CONTACTS_DELETE_SMS,
    CONTACTS_UPDATE_SMS,
    CONTACTS_RELATIONS,
    CONTACTS_DEFAULT_CHANNELS_WITH_EXTRA_INFO,
    CONTACTS_UNKNOWN_NUMBERS,
    CONTACTS_APPS_MESSAGES_CHANGE;

    /**
     * Run all contacts sync actions
     */
    public static EnumSet<ContactsSyncOperation> allActions() {
        return EnumSet.allOf(ContactsSyncOperation.class);
    }

    /**
     * Run all contacts sync actions except contact relations
     */
    public static EnumSet<ContactsSyncOperation> allExceptRelations() {
        // Complement of a one-value set, so it holds every operation except CONTACTS_RELATIONS, 11
        // of the 12.
        return EnumSet.complementOf(EnumSet.of(CONTACTS_RELATIONS));
    }

    /**
     * Default contact sync actions
     */
    public static EnumSet<ContactsSyncOperation> defaultActions() {
        // Four operations, none of them CONTACTS_DELETE or CONTACTS_RESET. Like the other two
        // helpers, each call returns a new, mutable EnumSet.
        return EnumSet.of(
                CONTACTS_ADD,
                CONTACTS_CHANGED_CALLS,
                CONTACTS_ADD_SMS,
                CONTACTS_APPS_MESSAGES_CHANGE
        );
    }
}
