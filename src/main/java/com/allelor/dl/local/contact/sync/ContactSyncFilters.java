/*
 * Handles a filter change by reading the contact ids held in the Room database and passing them to
 * the interactor's persist path through executeFiltersChange.
 */
package com.allelor.dl.local.contact.sync;

import android.content.Context;

import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.pl.features.startup.CanvyApp;

import java.util.List;

public class ContactSyncFilters extends ContactsSyncAbstractAction {
    protected ContactSyncFilters(Context context, ContactsSyncInteractor factories) {
        super(context, factories);
    }

    @Override
    void syncWithDb() {
        // A new data source is built on each sync from the shared Room database held by CanvyApp.
        final ContactDataSource dataSource = new ContactDataSource(CanvyApp.getRoomDb());
        final List<Long> nonDeletedDbContactsIds = dataSource.getAllContactEntitiesIds();

        contactsSyncInteractor.getPersistContacts(nonDeletedDbContactsIds)
                .executeFiltersChange();
    }
}
