/*
 * Queries the Android contacts provider through ContentReader's cursor helpers and turns the
 * results into DeviceContactEntity objects, contact id lists, account lists or column tables for
 * debugging. Queries on the aggregated Contacts table map each row with the static
 * DeviceContactsMapper.from, while queries on the Data table create a new DeviceContactsMapper per
 * call so that all Data rows of one contact merge into one entity. Single-contact lookups mostly
 * throw DAOException when nothing is found or mapping fails, whereas list queries skip rows the
 * mapper rejects. Methods close their cursor before returning on the normal path.
 */
package com.allelor.dl.local.device.contacts.data.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.bl.exceptions.ModelException;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.base.ContentReader;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceContactsReader extends ContentReader {

    private static final String TAG = DeviceContactsReader.class.getSimpleName();

    public DeviceContactsReader(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        // Points the reader's default queries at the aggregated Contacts table;
        // getDefaultSortOrder returns null, so no sort order is supplied by default.
        return ContactsContract.Contacts.CONTENT_URI;
    }


    @Override
    protected String getDefaultSortOrder() {
        return null;
    }

    /**
     * Rows that from() rejects for a missing id or name are silently dropped, so the list can be
     * shorter than getTotalOfContacts.
     */
    public List<DeviceContactEntity> getAllContacts() throws DAOException {
        List<DeviceContactEntity> deviceContactEntities = new ArrayList<>();

        Cursor cursor = getCursorForSelection(null, null);

        if (cursor.moveToFirst()) {
            do {
                try {
                    DeviceContactEntity entity = DeviceContactsMapper.from(cursor);
                    deviceContactEntities.add(entity);
                } catch (ModelException ex) {
                    //do nothing here
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        return deviceContactEntities;
    }

    /**
     * Rows come newest-updated first; only successfully mapped rows count toward Limit, so with
     * Limit 3 and the second row rejected, four rows are read; a Limit of zero or less never
     * matches count and returns every valid row.
     */
    public List<DeviceContactEntity> getLatestContacts(int Limit) throws DAOException {
        List<DeviceContactEntity> deviceContactEntities = new ArrayList<>();

        Cursor cursor = getCursorForSelectionWithSort(null, null,
                Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " DESC ");

        int count = 0;
        while (cursor.moveToNext()) {
            try {
                DeviceContactEntity entity = DeviceContactsMapper.from(cursor);
                deviceContactEntities.add(entity);
                count++;

                if (count == Limit)
                    break;
            } catch (ModelException ex) {
                Log.e(TAG, "getLatestContacts", ex);
            }
        }

        cursor.close();

        return deviceContactEntities;
    }

    /**
     * Counts every row of the default query, including rows that from() would reject.
     */
    public int getTotalOfContacts() throws DAOException {
        Cursor cursor = getCursorForSelection(null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * The limit is smuggled into the sort clause as "_id LIMIT n"; every row writes the same
     * "Column i" keys, so the map keeps only what the last row produced, and an empty cursor gives
     * an empty map.
     */
    public Map<String, Object> getAllContactsAsTable(int limit) throws DAOException {
        Map<String, Object> table = new HashMap<>();

        Cursor cursor = getCursorForSelectionWithSort(null, null, Contacts._ID + " LIMIT " + limit);

        if (cursor.moveToFirst()) {
            do {

                List<String> columns = CanvyUtils.DB.listCursorColumns(cursor);

                int columnNumber = 0;
                for (String column : columns) {
                    table.put("Column " + columnNumber, column);
                    columnNumber++;
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        return table;
    }

    /**
     * Reads the lookup key of the matching Contacts row and combines it with the id via
     * Contacts.getLookupUri; a missing row or a null or empty result throws DAOException, and the
     * cursor is closed on each path.
     */
    public Uri getContactsLookupUri(long contactId) throws DAOException {

        Cursor cursor = getCursorForSelection("(" + Contacts._ID + " = ?)",
                new String[]{String.valueOf(contactId)});

        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Can not find contact's lookup uri using the contact id " + contactId));
        }

        Uri lookupUri = null;
        String lookupKey = cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY));
        lookupUri = Contacts.getLookupUri(contactId, lookupKey);

        if (lookupUri == null || TextUtils.isEmpty(lookupUri.toString())) {
            cursor.close();
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Can not find contact's lookup uri using the contact id " + contactId));
        }
        cursor.close();

        return lookupUri;
    }

    /**
     * STARRED holds 1 for starred contacts; an unknown id gives false instead of an exception.
     */
    public boolean isStarred(long contactId) throws DAOException {
        Cursor cursor = getCursorForSelection("(" + Contacts._ID + " = ?)",
                new String[]{String.valueOf(contactId)});

        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }

        int starred = cursor.getInt(cursor.getColumnIndex(Contacts.STARRED));
        cursor.close();

        return starred == 1;

    }

    /**
     * A failed query is logged and turned into an empty list rather than propagated.
     */
    public List<Long> getStarred() {

        final List<Long> ids = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = getCursorForSelection("(" + Contacts.STARRED + " = 1)", null);
        } catch (DAOException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }


        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex(Contacts._ID)));
        }
        cursor.close();

        return ids;
    }

    @Nullable
    public DeviceContactEntity findContactFromLookupUri(String lookupUri) throws DAOException {

        final ContentResolver resolver = getContentResolver();

        Uri uri = Contacts.lookupContact(resolver, Uri.parse(lookupUri));

        if (uri != null) {
            final long id = ContentUris.parseId(uri);
            return this.findContactFromId(id);
        } else {
            return null;
        }

    }

    /**
     * Feeds every Data row of the contact to one mapper; since all rows share the contact id, each
     * call returns the same entity, which is complete once the loop ends. Any ModelException
     * aborts the whole lookup, and zero rows also throw DAOException.
     */
    public DeviceContactEntity findContactFromId(long id) throws DAOException {

        String[] arguments = new String[]{"" + id};

        Cursor cursor = getCursor(ContactsContract.Data.CONTENT_URI, null,
                "(" + ContactsContract.Data.CONTACT_ID + " = ?)",
                arguments, null);

        DeviceContactEntity entityToCache = null;

        try {
            DeviceContactsMapper mapper = new DeviceContactsMapper();
            while (cursor.moveToNext()) {

                DeviceContactEntity entity = null;

                // The first returned entity is kept; later calls are still needed because they add
                // the remaining rows' data to that same object.
                if (entityToCache == null) {
                    entity = mapper.fromCursorWithContactData(getContext(), cursor);
                    entityToCache = entity;
                } else {
                    entity = mapper.fromCursorWithContactData(getContext(), cursor);
                }
            }

        } catch (ModelException ex) {
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Could not find contacts using the contact id " + id), ex);
        } finally {
            cursor.close();
        }

        if (entityToCache == null)
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Could not find contacts using the contact id " + id));


        return entityToCache;
    }


    /**
     * Reads only the first Data row and runs no validation; with no rows the entity gets "N/A" and
     * no photo, and a row with a null DISPLAY_NAME leaves the name null.
     */
    public DeviceContactEntity findContactNameAndPhotoFromId(long id) throws DAOException {
        DeviceContactEntity entity = new DeviceContactEntity();

        String[] arguments = new String[]{"" + id};
        Cursor cursor = getCursor(ContactsContract.Data.CONTENT_URI, null, "(" + ContactsContract.Data.CONTACT_ID + " = ?)", arguments, null);

        String displayName = "N/A";
        String photoUri = null;

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            photoUri = cursor.getString(cursor.getColumnIndex(Contacts.PHOTO_URI));
            displayName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
        }

        cursor.close();

        entity.setId(id);
        entity.setName(displayName);
        entity.setPhotoUri(photoUri);

        return entity;
    }


    /**
     * Maps only the first Data row of the raw contact, so the entity carries at most that one
     * row's data item.
     */
    public DeviceContactEntity findContactFromPhoneRawContactId(long rawContactId) throws DAOException {
        String selection = "(raw_contact_id = ?)";

        Cursor cursor = getCursor(ContactsContract.Data.CONTENT_URI, null, selection, new String[]{String.valueOf(rawContactId)}, null);

        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Could not find contacts using the raw contact id " + rawContactId));
        }

        try {
            DeviceContactsMapper mapper = new DeviceContactsMapper();
            return mapper.fromCursorWithContactData(getContext(), cursor);
        } catch (ModelException ex) {
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Could not find contacts using the raw contact id " + rawContactId), ex);
        } finally {
            cursor.close();
        }

    }


    public DeviceContactEntity findContactFromPhoneNumber(String phoneNumber) throws DAOException {

        // The number is encoded as a path segment of the PhoneLookup filter uri; only the first
        // matching contact is mapped with from(), whose -1 checks tolerate columns this projection
        // lacks.
        Uri phoneNumbersUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = getCursor(phoneNumbersUri, null, null, null, null);


        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Can not find contacts using the phone number ") + phoneNumber);
        }

        try {
            return DeviceContactsMapper.from(cursor);
        } catch (ModelException ex) {
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Can not find contacts using the phone number " + phoneNumber), ex);
        } finally {
            cursor.close();
        }

    }

    /**
     * Matches the exact lookup key on the Contacts table and maps only the first matching row.
     */
    public DeviceContactEntity findContactFromLookupKey(String lookupKey) throws DAOException {

        Cursor cursor = getCursorForSelection("(" + Contacts.LOOKUP_KEY + " = ?)",
                new String[]{lookupKey});

        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Can not find contacts using the lookup key " + lookupKey));
        }

        try {
            return DeviceContactsMapper.from(cursor);
        } catch (ModelException ex) {
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Can not find contacts using the lookup key " + lookupKey), ex);
        } finally {
            cursor.close();
        }


    }

    /**
     * On API 18 and later only Data rows whose contact was updated at or after sinceDate are read;
     * earlier versions read every Data row. Rows failing the mapper or checkRequiredData are
     * skipped, and the sparse array keeps one entry per contact id.
     */
    public List<DeviceContactEntity> getAllContactsQuick(long sinceDate) throws DAOException {

        String selectionfilter = null;
        String[] selectionArgs = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            selectionfilter = ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP + " >= ?";
            selectionArgs = new String[]{String.valueOf(sinceDate)};
        }

        Cursor cursor = getCursor(ContactsContract.Data.CONTENT_URI, null,
                selectionfilter, selectionArgs, ContactsContract.Contacts.LAST_TIME_CONTACTED + " desc");

        LongSparseArray<DeviceContactEntity> deviceContactEntities = new LongSparseArray<>();

        try {
            DeviceContactsMapper mapper = new DeviceContactsMapper();
            while (cursor.moveToNext()) {

                try {
                    DeviceContactEntity entity = mapper.fromCursorWithContactData(getContext(), cursor);
                    DeviceContactsMapper.checkRequiredData(entity);

                    // Every row of a contact returns the same entity from the shared mapper, so
                    // storing it once is enough; later rows still extend it in place.
                    if (deviceContactEntities.get(entity.getId()) == null) {
                        deviceContactEntities.put(entity.getId(), entity);
                    }


                } catch (ModelException e) {
                    //do nothing here
                }

            }
        } finally {
            cursor.close();
        }

        // LongSparseArray keeps keys sorted, so the list comes out in ascending contact id order,
        // not in the last-contacted order of the query.
        return asList(deviceContactEntities);
    }

    /**
     *
     * Provides the possibility to convert a {@link LongSparseArray} to a {@link List}.
     *
     * @param sparseArray to be converted
     * @param <C> the generic object type being used inside the {@link LongSparseArray} and {@link List}.
     * @return the {@link List<C>} with the values of the {@link LongSparseArray}
     */
    private <C> List<C> asList(LongSparseArray<C> sparseArray) {
        // A null array gives null; otherwise values are copied by index, which is ascending key
        // order.
        if (sparseArray == null) return null;
        List<C> arrayList = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++)
            arrayList.add(sparseArray.valueAt(i));
        return arrayList;
    }

    /**
     * Several non-deleted raw contacts can share one aggregated contact, so ids are deduplicated;
     * rows without the column, or with an id of zero or less, are skipped.
     */
    public List<Long> getAllDeviceContactIds() throws DAOException {
        List<Long> deviceContactIds = new ArrayList<>();

        Cursor cursor = getCursor(ContactsContract.RawContacts.CONTENT_URI, null,
                ContactsContract.RawContacts.DELETED + " = ?", new String[]{"0"}, null);

        if (!cursor.moveToFirst()) {
            cursor.close();
            return deviceContactIds;
        }

        do {

            final int index = cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID);

            long contactId = index != -1 ? cursor.getLong(index) : 0;

            if (contactId > 0 && !deviceContactIds.contains(contactId)) {
                deviceContactIds.add(contactId);
            }
        } while (cursor.moveToNext());

        cursor.close();

        return deviceContactIds;
    }


    public Map<String, Object> getAllContactsQuickAsTable(int limit) throws DAOException {
        Map<String, Object> deviceContactsHashMap = new HashMap<>();

        // The limit is appended after the sort direction, giving "last_time_contacted desc limit
        // n"; as in getAllContactsAsTable, repeated keys leave only the last row's output.
        Cursor cursor = getCursor(ContactsContract.Data.CONTENT_URI, null,
                null, null,
                ContactsContract.Contacts.LAST_TIME_CONTACTED + " desc limit " + limit);

        if (cursor.moveToFirst()) {
            do {
                List<String> columns = CanvyUtils.DB.listCursorColumns(cursor);
                int columnNumber = 0;
                for (String column : columns) {
                    deviceContactsHashMap.put("Column " + columnNumber, column);
                    columnNumber++;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        return deviceContactsHashMap;
    }

    /**
     * Collects distinct non-empty account types across all raw contacts; any exception is logged
     * and the accounts gathered so far are returned, and finally closes the cursor if the failure
     * left it open.
     */
    public List<String> getAllContactAccounts() throws DAOException {

        List<String> deviceContactAccounts = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = getCursor(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {

                    String accountType =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE));

                    if (!TextUtils.isEmpty(accountType) && !deviceContactAccounts.contains(accountType)) {
                        deviceContactAccounts.add(accountType);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return deviceContactAccounts;
    }


    /**
     * Prints every Data row of the contact through CanvyUtils.DB.printCursor, and throws
     * DAOException when the contact has no rows.
     */
    public void debugContact(long id) throws DAOException {

        String[] arguments = new String[]{"" + id};
        Cursor cursor = getCursor(ContactsContract.Data.CONTENT_URI, null,
                "(" + ContactsContract.Data.CONTACT_ID + " = ?)", arguments, null);

        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new DAOException(CanvyUtils.Text.textWithLogInfo("Could not find contacts using the contact id " + id));
        }

        final String tag = "debugContact";

        do {
            CanvyUtils.DB.printCursor(tag, cursor);
        } while (cursor.moveToNext());

        cursor.close();
    }


    public List<DeviceContactEntity> getContactsByThirdParty(AppsMessageHistoryEntity entity) throws DAOException {
        List<DeviceContactEntity> deviceContactEntities = new ArrayList<>();

        String mimeTypeToMatch = null;
        String nameColumn = null;

        // Only the Email and WhatsApp channels set a MIME type; for any other channel the method
        // returns an empty list without querying.
        switch (channelForPackage(entity.getPackageName())) {
            case Email:
                mimeTypeToMatch = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
                nameColumn = ContactsContract.Data.DATA1;
                break;
            case WhatsApp:
                mimeTypeToMatch = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";
                nameColumn = ContactsContract.Data.DATA1;
                break;
        }

        if (mimeTypeToMatch == null) return Collections.emptyList();


        // For the Email channel and title "Ann" this matches email rows whose DATA1 or display
        // name equals "Ann"; each matching row loads its whole contact, so a contact with two
        // matching rows appears twice as separate entities.
        final String selection = "(" + ContactsContract.Data.MIMETYPE + " = ? AND ( " +
                nameColumn + " = ?  OR " + ContactsContract.Contacts.DISPLAY_NAME + " = ? ) )";

        Cursor cursor = getCursor(ContactsContract.Data.CONTENT_URI, null,
                selection, new String[]{mimeTypeToMatch, entity.getTitle(), entity.getTitle()}, null);

        while (cursor.moveToNext()) {
            deviceContactEntities.add(findContactFromId(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID))));
        }

        cursor.close();

        return deviceContactEntities;

    }

    /**
     * Uses the same channel-to-MIME choice as getContactsByThirdParty, but matches the title only
     * against DATA1 and requires a non-empty photo uri; the first matching row's photo is
     * returned, or null when none match.
     */
    public String getPhotoUriByThirdParty(AppsMessageHistoryEntity entity) throws DAOException {

        String photoUri = null;

        String mimeTypeToMatch = null;
        String nameColumn = null;


        switch (channelForPackage(entity.getPackageName())) {
            case Email:
                mimeTypeToMatch = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
                nameColumn = ContactsContract.Data.DATA1;
                break;
            case WhatsApp:
                mimeTypeToMatch = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";
                nameColumn = ContactsContract.Data.DATA1;
                break;
        }

        if (mimeTypeToMatch == null) return null;

        final String selection = "(" + ContactsContract.Data.MIMETYPE + " = ? AND "
                + nameColumn + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.
                PHOTO_URI + " <> '')";

        Cursor cursor = getCursor(ContactsContract.Data.CONTENT_URI, null,
                selection, new String[]{mimeTypeToMatch, entity.getTitle()}, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                    StructuredName.PHOTO_URI));
        }

        cursor.close();

        return photoUri;
    }


    /**
     * Delegates the package-to-channel decision to the app's apps controller.
     */
    private ChannelType channelForPackage(String packageName) {
        return CanvyApp.getAppsController().channelForPackage(packageName);
    }
}
