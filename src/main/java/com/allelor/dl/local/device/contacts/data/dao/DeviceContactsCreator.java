/*
 * Writes to the device contacts provider through the base class's resolver and batch helpers.
 * insertImDataContact adds one instant-messaging data row with a custom protocol label to an
 * existing raw contact. detectDefaultAccountType finds which account the provider assigns to a raw
 * contact inserted with null account name and type. It inserts such a probe raw contact, reads its
 * account columns back by id, then deletes the probe.
 */
package com.allelor.dl.local.device.contacts.data.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.util.Log;

import java.util.ArrayList;

public class DeviceContactsCreator extends ContentCRUD {

    private static final String TAG = DeviceContactsCreator.class.getSimpleName();

    public DeviceContactsCreator(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return ContactsContract.Data.CONTENT_URI;
    }

    /**
     * Builds a single insert operation and applies it as a one-item batch on the contacts
     * authority, so a provider failure surfaces as RemoteException or
     * OperationApplicationException. custom_protocol is the label that goes with PROTOCOL_CUSTOM,
     * and Phone.MIMETYPE names the same mimetype column as the data table.
     */
    public void insertImDataContact(String raw_contact_id, String custom_protocol, String messaging_user_id) throws RemoteException,
            OperationApplicationException {
        ArrayList<ContentProviderOperation> insertOperation = new ArrayList<>();
        insertOperation.add(ContentProviderOperation.newInsert(getDefaultUri())
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id)
                .withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Im.DATA, messaging_user_id)
                .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM)
                .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, custom_protocol)
                .build());
        getContentResolver().applyBatch(ContactsContract.AUTHORITY, insertOperation);
    }

    /**
     * Returns null when the insert batch throws IllegalArgumentException, when a result carries no
     * URI, or when the query returns no cursor. Otherwise it returns a pair of (account type,
     * account name), with both null if the probe row cannot be read back.
     */
    @Nullable
    Pair<String, String> detectDefaultAccountType() throws RemoteException, OperationApplicationException, DAOException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .build());

        ContentProviderResult[] cpResults;
        try {
            cpResults = applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "detectDefaultAccountType", e);
            return null;
        }

        // With one insert the loop sees one result: a result URI ending in /57 gives rawContactId
        // 57, and contactUri keeps that URI for the later delete.
        long rawContactId = 0L;
        Uri contactUri = null;
        for (ContentProviderResult cpR : cpResults) {
            contactUri = cpR.uri;
            if (contactUri == null) {
                return null;
            }
            rawContactId = ContentUris.parseId(contactUri);
        }
        Cursor cursor = query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts.ACCOUNT_TYPE, ContactsContract.RawContacts.ACCOUNT_NAME},
                ContactsContract.RawContacts._ID + "=?",
                new String[]{String.valueOf(rawContactId)},
                null);
        if (cursor == null) {
            return null;
        }
        String defaultAccountName;
        String defaultAccountType;
        try {
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                // nameColIdx holds the ACCOUNT_TYPE column index, so the pair's first element is
                // the type.
                int nameColIdx = cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE);
                defaultAccountType = cursor.getString(nameColIdx);
                int accountNameColIdx = cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME);
                defaultAccountName = cursor.getString(accountNameColIdx);
                // The probe raw contact is deleted only after both values are read, so it does not
                // stay on the device as an empty contact.
                delete(contactUri, null, null);
            } else {
                defaultAccountName = null;
                defaultAccountType = null;
            }
        } finally {
            cursor.close();
        }
        return new Pair<>(defaultAccountType, defaultAccountName);
    }
}
