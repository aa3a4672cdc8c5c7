/*
 * Provides static entry points for device contact reads and writes. Most methods build a fresh
 * DeviceContactsReader, DeviceContactsCreator or DeviceContactsDeleter per call and pass the
 * result through, and a few of them catch DAOException and return an empty collection, false or
 * null instead. The photo methods work on the content resolver directly. setRawContactPhoto finds
 * the raw contact's lookup key, clears the primary flags of all photo rows under it, then updates
 * or inserts the photo row. setContactPhoto chooses between rewriting an existing photo row and
 * inserting one by asking getPhotoUriForContact. No state is shared between calls beyond the log
 * tag.
 */
package com.allelor.dl.local.device.contacts.data.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Repository Helper for {@link DeviceContactEntity}.
 */
public class DeviceContactsHelper {
    private static final String TAG = DeviceContactsHelper.class.getSimpleName();

    public static List<DeviceContactEntity> getAllContacts(Context context) throws DAOException {
        return new DeviceContactsReader(context).getAllContacts();
    }

    public static int getTotalOfContacts(Context context) throws DAOException {
        return new DeviceContactsReader(context).getTotalOfContacts();
    }

    public static List<DeviceContactEntity> getLatestContacts(Context context, int limit) throws DAOException {
        return new DeviceContactsReader(context).getLatestContacts(limit);
    }

    /**
     * A DAOException becomes an immutable empty map, so callers cannot tell a failed read from a
     * device with no contacts.
     */
    public static Map<String, Object> getAllContactsAsTable(Context context, int chunkSize) {
        DeviceContactsReader reader = new DeviceContactsReader(context);
        try {
            return reader.getAllContactsAsTable(chunkSize);
        } catch (DAOException e) {
            return Collections.emptyMap();
        }
    }

    public static Uri getContactsLookupUri(Context context, long contactId) throws DAOException {
        return new DeviceContactsReader(context).getContactsLookupUri(contactId);
    }

    /**
     * A read failure is logged and reported as not starred.
     */
    public static boolean isStarred(Context context, long contactId) {
        DeviceContactsReader reader = new DeviceContactsReader(context);
        try {
            return reader.isStarred(contactId);
        } catch (DAOException e) {
            Log.e(TAG, "isStarred", e);
            return false;
        }
    }

    public static List<Long> getStarred(Context context) {
        return new DeviceContactsReader(context).getStarred();
    }

    public static DeviceContactEntity findContactFromId(Context context, long contactId) throws DAOException {
        return new DeviceContactsReader(context).findContactFromId(contactId);
    }

    public static DeviceContactEntity findContactNameAndPhotoFromId(Context context, long contactId) throws DAOException {
        return new DeviceContactsReader(context).findContactNameAndPhotoFromId(contactId);
    }

    /**
     * Same fallback as getAllContactsAsTable: a failure yields an immutable empty map.
     */
    public static Map<String, Object> getAllContactsQuickAsTable(Context context, int chunkSize) {
        DeviceContactsReader reader = new DeviceContactsReader(context);
        try {
            return reader.getAllContactsQuickAsTable(chunkSize);
        } catch (DAOException e) {
            return Collections.emptyMap();
        }
    }

    public static List<String> getAllContactAccounts(Context context) throws DAOException {
        return new DeviceContactsReader(context).getAllContactAccounts();
    }

    public static DeviceContactEntity findContactFromLookupKey(Context context, String lookupKey) throws DAOException {
        return new DeviceContactsReader(context).findContactFromLookupKey(lookupKey);
    }

    public static DeviceContactEntity findContactFromLookupUri(Context context, String customLookupUri) throws DAOException {
        return new DeviceContactsReader(context).findContactFromLookupUri(customLookupUri);
    }

    public static DeviceContactEntity findContactFromPhoneRawContactId(Context context, long phoneRawContactId) throws DAOException {
        return new DeviceContactsReader(context).findContactFromPhoneRawContactId(phoneRawContactId);
    }

    public static DeviceContactEntity findContactFromPhoneNumber(Context context, String phoneNumber) throws DAOException {
        return new DeviceContactsReader(context).findContactFromPhoneNumber(phoneNumber);
    }

    /**
     * A DAOException yields an immutable empty list instead of propagating.
     */
    public static List<DeviceContactEntity> getAllContactsQuick(Context context, long contactId) {
        DeviceContactsReader reader = new DeviceContactsReader(context);
        try {
            return reader.getAllContactsQuick(contactId);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns null when the reader throws DAOException, so a failed read is not taken for a device
     * without contacts.
     */
    public static List<Long> getAllDeviceContactIds(Context context) {
        DeviceContactsReader reader = new DeviceContactsReader(context);
        try {
            return reader.getAllDeviceContactIds();
        } catch (DAOException e) {
            Log.e(TAG, "getAllDeviceContactIds", e);
            return null;
        }
    }

    public static void insertImDataContact(final Context context, String raw_contact_id,
                                           String custom_protocol, String messaging_user_id) throws RemoteException,
            OperationApplicationException {
        new DeviceContactsCreator(context).insertImDataContact(raw_contact_id, custom_protocol, messaging_user_id);
    }

    /**
     * The ids are aggregate contact ids, matched against CONTACT_ID by DeviceContactsDeleter.
     */
    public static void deleteNotes(final Context context, List<Long> contactsWithNotesById) throws RemoteException, OperationApplicationException {
        new DeviceContactsDeleter(context).deleteNotes(contactsWithNotesById);
    }

    /**
     * Clears IS_PRIMARY and IS_SUPER_PRIMARY on the photo rows of every raw contact whose data
     * shares the lookup key, so a photo written afterwards can be the only primary one. The query
     * returns data rows of every mimetype. A raw contact with a name, two phones and a photo
     * therefore gets the same update four times, but the update only sets flags to 0, so the
     * repeats change nothing.
     */
    public static void resetPrimaryPhotos(final Context context, String lookupKey) {
        String general_photo_selection = ContactsContract.Data.LOOKUP_KEY + " = ?";
        String[] general_photo_args = new String[]{lookupKey};
        Cursor cur = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, general_photo_selection, general_photo_args, null);
        if (cur != null && cur.moveToFirst()) {
            do {
                // clear the primary flags of every photo row of this raw contact
                long raw_contact_id = cur.getLong(cur.getColumnIndex(ContactsContract.RawContacts.Entity.RAW_CONTACT_ID));
                ContentValues cv = new ContentValues();
                cv.put(ContactsContract.CommonDataKinds.Photo.IS_PRIMARY, 0);
                cv.put(ContactsContract.CommonDataKinds.Photo.IS_SUPER_PRIMARY, 0);
                context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, cv,
                        ContactsContract.Data.RAW_CONTACT_ID + " = ? " + " AND " +
                                ContactsContract.Data.MIMETYPE + " = ? ",
                        new String[]{String.valueOf(raw_contact_id), ContactsContract.CommonDataKinds
                                .Photo.CONTENT_ITEM_TYPE});
            } while (cur.moveToNext());
        }
        cur.close();
    }

    /**
     * Does nothing when the raw contact has no data rows, since no lookup key is then found.
     * Otherwise it clears the photo bytes and primary flags on the photo rows of every raw contact
     * sharing that lookup key, not only the given one. The rows themselves are kept.
     */
    public static void clearRawContactPhoto(Context context, long raw_contact_id) {
        String lookupKey = getLookupKeyFromRawContactId(context, raw_contact_id);
        if (lookupKey == null) {
            return;
        }
        String general_photo_selection = ContactsContract.Data.LOOKUP_KEY + " = ?";
        String[] general_photo_args = new String[]{lookupKey};
        Cursor cur = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, general_photo_selection, general_photo_args, null);
        if (cur != null && cur.moveToFirst()) {
            do {
                // clear the primary flags and the photo data
                long data_raw_contact_id = cur.getLong(cur.getColumnIndex(ContactsContract.RawContacts.Entity.RAW_CONTACT_ID));
                ContentValues cv = new ContentValues();
                cv.put(ContactsContract.CommonDataKinds.Photo.IS_PRIMARY, 0);
                cv.put(ContactsContract.CommonDataKinds.Photo.IS_SUPER_PRIMARY, 0);
                // The byte[] cast picks the ContentValues.put overload for binary values; a bare
                // null would match several overloads and not compile.
                cv.put(ContactsContract.CommonDataKinds.Photo.PHOTO, (byte[]) null);
                context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, cv,
                        ContactsContract.Data.RAW_CONTACT_ID + " = ? " + " AND " +
                                ContactsContract.Data.MIMETYPE + " = ? ",
                        new String[]{String.valueOf(data_raw_contact_id), ContactsContract.CommonDataKinds
                                .Photo.CONTENT_ITEM_TYPE});
            } while (cur.moveToNext());
        }
        cur.close();
    }

    /**
     * Primaries are reset across the whole contact first, so that the row written here ends up the
     * single primary and super-primary photo. The lookup key is null when the raw contact has no
     * data rows yet; the reset is then skipped and the photo is still written.
     */
    public static void setRawContactPhoto(Context context, long raw_contact_id, byte[] icon) {
        String lookupKey = getLookupKeyFromRawContactId(context, raw_contact_id);
        if (lookupKey != null) {
            resetPrimaryPhotos(context, lookupKey);
        }
        ContentValues cv = new ContentValues();
        // The icon bytes go into PHOTO, and the two flags set to 1 make the row primary within its
        // raw contact and super primary across the contact.
        cv.put(ContactsContract.CommonDataKinds.Photo.PHOTO, icon);
        cv.put(ContactsContract.CommonDataKinds.Photo.IS_PRIMARY, 1);
        cv.put(ContactsContract.CommonDataKinds.Photo.IS_SUPER_PRIMARY, 1);
        int n = context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, cv,
                ContactsContract.Data.RAW_CONTACT_ID + " = ? " + " AND " +
                        ContactsContract.Data.MIMETYPE + " = ? ",
                new String[]{String.valueOf(raw_contact_id), ContactsContract.CommonDataKinds
                        .Photo.CONTENT_ITEM_TYPE});
        // update returns the number of rows changed. 0 means the raw contact has no photo row, so
        // the same values plus RAW_CONTACT_ID and MIMETYPE are inserted as a new data row.
        if (n < 1) {
            cv.put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, raw_contact_id);
            cv.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds
                    .Photo.CONTENT_ITEM_TYPE);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);
        }
    }

    /**
     * Updates only the PHOTO column of the raw contact's photo row through the profile's data
     * directory, leaving its flags as they are. When no row changes, the insert adds
     * RAW_CONTACT_ID, IS_SUPER_PRIMARY 1 and the mimetype to the same values and goes to
     * ContactsContract.Data.CONTENT_URI.
     */
    public static void setUserProfilePhoto(Context context, long raw_contact_id, byte[] icon) {
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.CommonDataKinds.Photo.PHOTO, icon);
        // Uri.withAppendedPath yields the profile's data directory, which is Profile.CONTENT_URI
        // followed by /data.
        int n = context.getContentResolver().update(Uri.withAppendedPath(ContactsContract
                .Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY), cv,
                ContactsContract.Data.RAW_CONTACT_ID + " = ? " + " AND " +
                        ContactsContract.Data.MIMETYPE + " = ? ",
                new String[]{String.valueOf(raw_contact_id), ContactsContract.CommonDataKinds
                        .Photo.CONTENT_ITEM_TYPE});
        if (n < 1) {
            cv.put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, raw_contact_id);
            cv.put(ContactsContract.CommonDataKinds.Photo.IS_SUPER_PRIMARY, 1);
            cv.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds
                    .Photo.CONTENT_ITEM_TYPE);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, cv);
        }
    }

    /**
     * With an existing photo URI, the existing photo row is rewritten by its _ID, and that row is
     * looked up with CONTACT_ID equal to id. Otherwise a new photo row is inserted on the
     * first raw contact whose CONTACT_ID equals id.
     */
    public static void setContactPhoto(Context context, long id, byte[] photo) {
        ContentResolver cr = context.getContentResolver();
        String existingUri = getPhotoUriForContact(context, id);
        if (existingUri != null) {
            // The selection embeds the id and the quoted mimetype in the SQL text instead of using
            // arguments, so null is passed for selectionArgs; == is SQLite's equality operator.
            String where = ContactsContract.Data.CONTACT_ID + " = " +
                    id + " AND " + ContactsContract.Data.MIMETYPE +
                    " =='" + ContactsContract.CommonDataKinds.Photo
                    .CONTENT_ITEM_TYPE + "'";
            Cursor payload = cr.query(ContactsContract.Data.CONTENT_URI, null, where, null, null);
            int idIdx = payload.getColumnIndexOrThrow(ContactsContract.Data._ID);
            int rawIdx = payload.getColumnIndexOrThrow(ContactsContract.Data.RAW_CONTACT_ID);
            // Both stay -1 when the query returns no photo row, and the update then selects _ID =
            // -1.
            int photoId = -1;
            long photoRawContactId = -1;
            if (payload.moveToFirst()) {
                photoId = payload.getInt(idIdx);
                photoRawContactId = payload.getLong(rawIdx);
            }
            payload.close();

            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // RAW_CONTACT_ID and MIMETYPE are written back with the values just read, and the
            // update also stores the new bytes and makes the row super primary.
            operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data._ID + " = ?", new String[]{
                            Integer.toString(photoId)})
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, photoRawContactId)
                    .withValue(ContactsContract.CommonDataKinds.Photo.IS_SUPER_PRIMARY, 1)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds
                            .Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
                    .build());
            // Batch failures are only logged, and the caller gets no signal that the photo was not
            // stored.
            try {
                cr.applyBatch(ContactsContract.AUTHORITY, operations);
            } catch (RemoteException | OperationApplicationException e) {
                Log.e(TAG, "setContactPhoto: ", e);
            }
        } else {
            Cursor c = cr.query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.CONTACT_ID + "=?",
                    new String[]{String.valueOf(id)}, null);
            // Without an existing photo, the new row goes on the first raw contact the provider
            // returns for this contact id; when the contact has no raw contact, nothing is
            // written.
            if (c.moveToFirst()) {
                int rawContactId = c.getInt(c.getColumnIndex(ContactsContract.RawContacts._ID));
                if (rawContactId > -1) {
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    // The inserted photo row sets no primary flags.
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds
                                    .Photo.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
                            .build());
                    try {
                        cr.applyBatch(ContactsContract.AUTHORITY, operations);
                    } catch (RemoteException | OperationApplicationException e) {
                        Log.e(TAG, "setContactPhoto: ", e);
                    }
                }
            }
            c.close();
        }
    }

    /**
     * Returns the PHOTO_URI value of the first photo data row of the contact. It returns null when
     * there is no photo row, when the column is absent from the full projection, or when the value
     * is null. setContactPhoto takes a non-null result to mean a photo row exists.
     */
    public static String getPhotoUriForContact(Context context, long contactId) {
        String general_photo_selection = ContactsContract.Data.CONTACT_ID + " = ? "
                + " AND " + ContactsContract.Data.MIMETYPE + " = ? ";
        String[] general_photo_args = new String[]{String.valueOf(contactId),
                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE};
        Cursor cur = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                null, general_photo_selection, general_photo_args, null);
        String photoUri = null;
        // Only the first matching row is read, even when the contact has several photo rows.
        if (cur.moveToFirst()) {
            int photoUriCol = cur.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI);
            if (photoUriCol != -1) {
                photoUri = cur.getString(photoUriCol);
            }
        }
        cur.close();
        return photoUri;
    }


    /**
     * Deletes the contacts-table row for the stored device contact id when that id is positive,
     * and returns true in every case, including when nothing is deleted.
     */
    public static boolean deleteContact(Context context, ContactEntity contact) {
        if (contact.getDeviceContactId() > 0L) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getDeviceContactId());
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, contactUri.getPath());
            System.out.println("The uri is " + uri.toString());
            contentResolver.delete(contactUri, null, null);
        }
        return true;
    }

    /**
     * The pair order is (account type, account name), as built by DeviceContactsCreator.
     */
    @Nullable
    public static Pair<String, String> detectDefaultAccountType(Context context) throws RemoteException,
            OperationApplicationException, DAOException {
        return new DeviceContactsCreator(context).detectDefaultAccountType();
    }

    public static void debugContact(Context context, long raw_contact_id) throws DAOException {
        new DeviceContactsReader(context).debugContact(raw_contact_id);
    }

    /**
     * Reads LOOKUP_KEY from the first data row of the raw contact, which carries the aggregate
     * contact's key, and returns null when the raw contact has no data rows.
     */
    private static String getLookupKeyFromRawContactId(Context context, long raw_contact_id) {
        // get the lookup key for the targeted raw_contact via the data table
        String general_lookup_selection = ContactsContract.Data.RAW_CONTACT_ID + " = ?";
        String[] general_lookup_args = new String[]{String.valueOf(raw_contact_id)};
        Cursor cur = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, general_lookup_selection, general_lookup_args, null);
        String lookupKey = null;
        if (cur.moveToFirst()) {
            int lookupCol = cur.getColumnIndex(ContactsContract.Data.LOOKUP_KEY);
            lookupKey = cur.getString(lookupCol);
        }
        cur.close();
        return lookupKey;
    }

    public static List<DeviceContactEntity> getContactsByThirdParty(Context context, AppsMessageHistoryEntity entity) throws DAOException {
        return new DeviceContactsReader(context).getContactsByThirdParty(entity);
    }

    public static String getPhotoUriByThirdParty(Context context, AppsMessageHistoryEntity entity) throws DAOException {
        return new DeviceContactsReader(context).getPhotoUriByThirdParty(entity);
    }
}
