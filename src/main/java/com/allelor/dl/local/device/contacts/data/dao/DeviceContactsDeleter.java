/*
 * Removes every note data row of each given aggregate contact id, with one delete operation per
 * id, all applied as a single batch.
 */
package com.allelor.dl.local.device.contacts.data.dao;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.allelor.dl.local.base.ContentCRUD;

import java.util.ArrayList;
import java.util.List;

public class DeviceContactsDeleter extends ContentCRUD {
    public DeviceContactsDeleter(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return ContactsContract.Data.CONTENT_URI;
    }

    public void deleteNotes(List<Long> contactsWithNotesById) throws RemoteException, OperationApplicationException {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (long id : contactsWithNotesById) {
            // Matching on CONTACT_ID rather than RAW_CONTACT_ID reaches the note rows of all raw
            // contacts joined into that contact; the id and mimetype are passed as selection
            // arguments.
            String selection =
                    ContactsContract.Data.CONTACT_ID + " =? AND "
                            + ContactsContract.Data.MIMETYPE + " = ? ";
            String[] selectionArgs = new String[]{String.valueOf(id), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
            ops.add(ContentProviderOperation.newDelete(getDefaultUri())
                    .withSelection(selection, selectionArgs)
                    .build());
        }
        // The literal is the contacts provider authority, the same value as
        // ContactsContract.AUTHORITY; an empty id list applies an empty batch.
        applyBatch("com.android.contacts", ops);
    }
}
