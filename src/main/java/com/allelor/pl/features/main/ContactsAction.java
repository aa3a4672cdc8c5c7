/*
 * Enumerates four contacts load actions: one reads from the database and three are refresh
 * variants.
 */
package com.allelor.pl.features.main;

public enum ContactsAction {
    CONTACTS_FROM_DB,
    CONTACTS_REFRESH,
    CONTACTS_REFRESH_WITH_ALGORITHM,
    CONTACTS_QUICK_REFRESH
}
