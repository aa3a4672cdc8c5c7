/*
 * Reacts to a single upgrade notification by sending every default sync operation to the listener
 * in turn. The context argument is accepted but not stored.
 */
package com.allelor.dl.local.provider.observers;

import android.content.Context;
import android.database.ContentObserver;

import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.util.Log;

public class CanvyUpgradedContentObserver extends ContentObserver {

    private static final String TAG = CanvyUpgradedContentObserver.class.getSimpleName();

    private OnCanvyUpgradedContentObserver listener;

    public CanvyUpgradedContentObserver(Context context, OnCanvyUpgradedContentObserver listener) {
        super(null);

        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Each operation from defaultActions() is delivered in the order returned, one listener
        // call per operation. A full resync is asked for rather than one targeted change.
        for (ContactsSyncOperation operation : ContactsSyncOperation.defaultActions()) {
            listener.onContactsChange(operation);
            Log.d(TAG, "Upgraded db " + operation);
        }
    }

    public interface OnCanvyUpgradedContentObserver {
        void onContactsChange(ContactsSyncOperation operation);
    }

}
