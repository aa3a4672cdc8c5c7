/*
 * Turns any change notification on the apps message history into one fixed ContactsSyncOperation
 * and hands it to a listener. No data is read; the notification itself is the signal. DAOException
 * from the lookup is logged and swallowed, and a debug line is written on every notification.
 */
package com.allelor.dl.local.provider.observers;

import android.content.Context;
import android.database.ContentObserver;
import android.support.annotation.Nullable;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.util.Log;

public class AppsMessagesHistoryContentObserver extends ContentObserver {

    private static final String TAG = AppsMessagesHistoryContentObserver.class.getSimpleName();

    private Context context;

    private OnAppsMessagesHistoryContentObserver listener;

    /**
     * Passing a null Handler means onChange runs on whichever thread delivers the notification, so
     * the listener must cope with that thread.
     */
    public AppsMessagesHistoryContentObserver(Context context, OnAppsMessagesHistoryContentObserver listener) {
        super(null);

        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        ContactsSyncOperation changes = null;
        try {
            changes = getChanges();
            // The check honours the @Nullable contract of getChanges, so the listener is never
            // called with null.
            if (changes != null) {
                listener.onAppsMessagesChange(changes);
            }
        } catch (DAOException ex) {
            Log.e(TAG, "onSnoozeSelected", ex);
        }
        // This runs even after an exception, in which case it logs null.
        Log.d(TAG, "Changed apps message " + changes);
    }

    @Nullable
    private ContactsSyncOperation getChanges() throws DAOException {
        return ContactsSyncOperation.CONTACTS_APPS_MESSAGES_CHANGE;
    }

    public interface OnAppsMessagesHistoryContentObserver {
        void onAppsMessagesChange(ContactsSyncOperation operation);
    }

}
