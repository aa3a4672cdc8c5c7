/*
 * Forwards each call-log change notification to a listener as the fixed CONTACTS_CHANGED_CALLS
 * operation. No data is read and no comparison is made. A DAOException is logged and the
 * notification is dropped.
 */
package com.allelor.dl.local.provider.observers;

import android.content.Context;
import android.database.ContentObserver;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.util.Log;

public class CallsContentObserver extends ContentObserver {

    private static final String TAG = ContactsContentObserver.class.getSimpleName();

    private OnCallsContentObserver listener;

    public CallsContentObserver(Context context, OnCallsContentObserver listener) {
        // A null Handler makes onChange run on the delivering thread, which is also where the
        // listener is called.
        super(null);

        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        ContactsSyncOperation changes = null;
        try {
            changes = getChanges();
            // Unlike the apps-message observer, no null check guards this call. It relies on
            // getChanges returning a constant.
            listener.onCallsChange(changes);
        } catch (DAOException ex) {
            Log.e(TAG, "onSnoozeSelected", ex);
        }
        Log.d(TAG, "Changed call " + changes);
    }

    /**
     * Returns a fixed value, so every call-log change maps to the same operation.
     */
    private ContactsSyncOperation getChanges() throws DAOException {
        return ContactsSyncOperation.CONTACTS_CHANGED_CALLS;
    }

    public interface OnCallsContentObserver {
        void onCallsChange(ContactsSyncOperation operation);
    }

}
