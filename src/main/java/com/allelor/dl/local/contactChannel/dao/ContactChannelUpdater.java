/*
 * Writes contact channel rows back to the content provider as batches of update operations. Each
 * operation targets one row's URI, which is the channel content URI with the row id appended. One
 * method pushes arbitrary column values for a single row; the other rewrites the five interaction
 * counters and dates for a list of entities in one batch.
 */
package com.allelor.dl.local.contactChannel.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.provider.CanvyContracts;

import java.util.ArrayList;
import java.util.List;

class ContactChannelUpdater extends ContentCRUD {

    ContactChannelUpdater(Context parent) {
        super(parent);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.ContactChannel.CONTENT_URI;
    }

    /**
     * For id 42 this returns the channel content URI followed by /42.
     */
    private Uri getDefaultIdUri(long id) {
        return Uri.withAppendedPath(getDefaultUri(), String.valueOf(id));
    }

    private ContentProviderOperation.Builder getUpdateBuilder(long id) {
        return ContentProviderOperation.newUpdate(getDefaultIdUri(id));
    }

    /**
     * Each key of contentValues becomes its own single-column update on the same row. All of them
     * are sent in one batch to the com.allelor.provider authority, and an empty ContentValues
     * sends an empty batch.
     */
    void updateContactAccountValues(long id, ContentValues contentValues) throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (String key : contentValues.keySet()) {
            ops.add(getUpdateBuilder(id).withValue(key, contentValues.get(key)).build());
        }
        getContentResolver().applyBatch("com.allelor.provider", ops);
    }


    /**
     * Adds one update per entity, setting the in, out and new interaction counts plus the last
     * event and last missed dates; other columns are left untouched. The batch goes through the
     * inherited applyBatch rather than the resolver directly.
     */
    public void updateInteractionInfo(List<ContactChannelEntity> contactsAccounts) throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (ContactChannelEntity entity : contactsAccounts) {
            operations.add(getUpdateBuilder(entity.getId())
                    .withValue("interactions_in", entity.getInteractionsIn())
                    .withValue("interactions_out", entity.getInteractionsOut())
                    .withValue("interactions_new", entity.getInteractionsNew())
                    .withValue("last_event_date", entity.getLastEventDate())
                    .withValue("last_missed_date", entity.getLastMissedDate())
                    .build());


        }
        applyBatch("com.allelor.provider", operations);

    }
}
