/*
 * Reads unregistered contact ids from the device and splits them with filterCriteria. Ids that
 * pass are persisted through executeComplete(false), and ids that fail are deleted.
 */
package com.allelor.dl.local.contact.sync;

import android.content.Context;

import com.allelor.dl.local.contact.data.dao.ContactsReader;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

class ContactSyncUnknownNumbers extends ContactsSyncAbstractAction {

    /**
     * Supplied by the caller and used on every sync to decide whether each unregistered contact id
     * is kept or deleted.
     */
    private final FilterCriteria filterCriteria;

    ContactSyncUnknownNumbers(Context context, ContactsSyncInteractor factories,
                              final FilterCriteria _filterCriteria) {
        super(context, factories);
        filterCriteria = _filterCriteria;
    }

    @Override
    void syncWithDb() {
        final List<Long> unknownContacts = new ContactsReader(context).getAllUnregisteredContacts();

        final List<Long> excludedOnFilter = new ArrayList<>();
        final List<Long> includedOnFilter = new ArrayList<>();

        // Every id ends up in exactly one of the two lists. For example, ids [1, 2, 3] with only 2
        // passing give included [2] and excluded [1, 3].
        for (Long contactId : unknownContacts) {
            if (filterCriteria.passes(contactId)) {
                includedOnFilter.add(contactId);
            } else {
                excludedOnFilter.add(contactId);
            }
        }

        // Empty batches are skipped, so the persist and delete use cases run only when they have
        // at least one id.
        if (!includedOnFilter.isEmpty())
            contactsSyncInteractor.getPersistContacts(includedOnFilter).executeComplete(false);
        if (!excludedOnFilter.isEmpty())
            contactsSyncInteractor.getDeleteContactsUsecase().execute(excludedOnFilter);
    }
}
