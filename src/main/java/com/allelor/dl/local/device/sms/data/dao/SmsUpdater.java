/*
 * Writes to the device's SMS inbox through ContentCRUD, marking a single message as read.
 */
package com.allelor.dl.local.device.sms.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.allelor.dl.local.base.ContentCRUD;

class SmsUpdater extends ContentCRUD {
    SmsUpdater(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return SmsUtil.getContentInboxUri();
    }

    /**
     * The id is matched against the _id column. The notifyChange afterwards tells observers of the
     * inbox URI that its data changed.
     */
    void markAsReadFromId(long threadId) {
        ContentValues values = new ContentValues();
        values.put(SmsUtil.getRead(), true);
        getContentResolver().update(getDefaultUri(), values, "_id=" + threadId,
                null);
        getContext().getContentResolver().notifyChange(getDefaultUri(), null);
    }

}
