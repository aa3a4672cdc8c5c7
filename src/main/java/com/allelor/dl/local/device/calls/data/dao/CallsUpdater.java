/*
 * Clears the unread state of missed calls in the device call log. markAsReadWithCompare asks a new
 * CallsReader for every missed call still flagged new and compares each number loosely with the
 * given one. It updates matching rows one at a time through markAsReadById, then sends one change
 * notification on the call-log URI only if at least one row was updated.
 */
package com.allelor.dl.local.device.calls.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.util.Log;

import java.util.List;

public class CallsUpdater extends ContentCRUD {
    private static final String TAG = CallsUpdater.class.getSimpleName();

    CallsUpdater(final Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    /**
     * PhoneNumberUtils.compare allows formatting differences, so differently written forms of a
     * number can match. A DAOException is printed and swallowed, while an
     * UnsupportedOperationException from the reader's permission check propagates.
     */
    public void markAsReadWithCompare(String primaryNumber) {
        CallsReader callsReader = new CallsReader(getContext());
        boolean needChange = false;
        try {
            List<DeviceCallEntity> calls = callsReader.getAllMissedCalls(0);
            for (DeviceCallEntity call : calls) {
                if (PhoneNumberUtils.compare(call.getNumber(), primaryNumber)) {
                    markAsReadById(call.getId());
                    needChange = true;
                    Log.d(TAG, "markAsReadWithCompare: " + call);
                }
            }
            if (needChange) {
                // Notifying once after the loop means observers get a single change event however
                // many rows were updated.
                getContext().getContentResolver().notifyChange(getDefaultUri(), null);
            }
        } catch (DAOException e) {
            e.printStackTrace();
        }
    }

    private void markAsReadById(long id) {
        // Setting IS_READ to 1 and NEW to 0 takes the row out of the results of getAllMissedCalls
        // and debugDisplayUnreadCalls.
        ContentValues contentValues = new ContentValues();
        contentValues.put(CallLog.Calls.IS_READ, 1);
        contentValues.put(CallLog.Calls.NEW, 0);
        update(getDefaultUri(), contentValues, "(" + CallLog.Calls._ID + " = ? )",
                new String[]{String.valueOf(id)});
    }
}
