package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

/**
 * One step of a contacts sync. Steps work out their changes when built and write them in
 * syncWithDb; all steps of one sync share the same ContactsSyncInteractor.
 */
abstract class ContactsSyncAbstractAction {

    protected final Context context;
    protected final ContactsSyncInteractor contactsSyncInteractor;

    ContactsSyncAbstractAction(Context context, ContactsSyncInteractor contactsSyncInteractor) {
        this.context = context;
        this.contactsSyncInteractor = contactsSyncInteractor;
    }

    abstract void syncWithDb() throws RemoteException, OperationApplicationException;
}
