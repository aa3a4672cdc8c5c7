/*
 * Resets stored interactions for every contact the app has saved, taking that list from the sync
 * interactor.
 */
package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;

import java.util.List;

class ContactsSyncReset extends ContactsSyncAbstractAction {

    ContactsSyncReset(Context context, ContactsSyncInteractor contactsSyncInteractor) throws RemoteException, OperationApplicationException {
        super(context, contactsSyncInteractor);
    }

    @Override
    void syncWithDb() throws RemoteException, OperationApplicationException {
        // Uses the interactor's cached list if another action already loaded it, so it reflects
        // the saved contacts as of that first load.
        List<ContactEntity> contactsWithInteractionsToReset = contactsSyncInteractor.getContactsSaved();
        ContactsHelper.resetInteractionsForContacts(context, contactsWithInteractionsToReset);
    }
}
