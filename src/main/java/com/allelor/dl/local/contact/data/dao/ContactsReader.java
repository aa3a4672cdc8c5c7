/*
 * Reads contact rows from the app's own content provider and turns them into entities, id lists,
 * single values and counts. Full entities come from the contact-data URI through
 * getContactsDataCursor and ContactsMapper, while id and single-column lookups query the default
 * Contacts URI through getCursorForSelection. Entity results get a display color computed from the
 * contact name, and the bulk list uses the palette from settings. Single-value lookups return 0
 * when no row or column is found, so 0 doubles as the not-found result.
 */
package com.allelor.dl.local.contact.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.annimon.stream.Stream;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.bl.exceptions.ModelException;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.base.ContentReader;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContactsReader extends ContentReader {
    private static final String TAG = "ContactsReader";

    public ContactsReader(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.Contacts.CONTENT_URI;
    }

    @Override
    protected String getDefaultSortOrder() {
        return null;
    }

    List<ContactEntity> getAllContacts() throws DAOException {
        Cursor cursor = getContactsDataCursor(null, null);
        List<ContactEntity> contactEntities = ContactsMapper.toContactsListFromContactDataCursor(cursor);

        // The palette is read once before the loop, so every contact in the list is colored with
        // the same settings without a lookup per contact.
        ColorPalette colorPalette = new SettingsInteractor(getContext()).getColorPalette();

        for (ContactEntity contact : contactEntities) {
            contact.setColor(CanvyUtils.Colors.stringColor(getContext(), contact.getName(), colorPalette));
        }

        // The cursor is closed only after mapping, because the mapper reads its rows.
        cursor.close();
        return contactEntities;
    }

    public List<Long> getAllUnregisteredContacts() {
        List<Long> contactIdList = new ArrayList<>();
        // Selects contacts whose registered flag is 0; ContactsUpdater writes this flag as 1 or 0.
        String selection = "(registered = ?)";
        String[] selectionArgs = {"0"};

        Cursor cursor = null;

        // A query failure is logged and not rethrown, so callers get an empty list instead of an
        // exception; the null check below handles that case.
        try {
            cursor = getCursorForSelection(selection, selectionArgs);
        } catch (DAOException e) {
            Log.e(TAG, "getAllUnregisteredContacts", e);
        }

        if (cursor == null) {
            return contactIdList;
        }

        if (!cursor.moveToFirst()) {
            cursor.close();
            return contactIdList;
        }

        // In a do-while, continue jumps to the moveToNext condition, so a missing column skips the
        // row rather than looping on it; ids of 0 or below are dropped.
        do {
            int columnIndex = cursor.getColumnIndex("_id");
            if (columnIndex == -1) {
                continue;
            }

            long id = cursor.getLong(columnIndex);
            if (id > 0) {
                contactIdList.add(id);
            }
        } while (cursor.moveToNext());

        cursor.close();

        return contactIdList;
    }

    List<ContactEntity> getUnregisteredContactsWithChannelType(ChannelType channelType) throws DAOException {
        List<ContactEntity> contactEntities = new ArrayList<>();

        String selection = "(registered = ?)";
        String[] selectionArgs = {"0"};

        Cursor cursor = getContactsDataCursor(selection, selectionArgs);
        List<ContactEntity> contactEntityList = ContactsMapper.toContactsListFromContactDataCursor(cursor);
        // The whole unregistered list is mapped first and the channel-type filter runs in memory
        // afterwards, because the selection only narrows by the registered flag.
        cursor.close();

        // A contact is kept if at least one of its channels has the given type; for example, a
        // contact with two channels where one matches is added once. Channel types are compared
        // with ==.
        Stream.of(contactEntityList)
                .filter(contactEntity -> Stream.of(contactEntity.getContactChannelEntityList())
                        .anyMatch(contactChannelEntity -> contactChannelEntity.getChannelType() == channelType))
                .forEach(contactEntity -> contactEntities.add(contactEntity));

        return contactEntities;
    }

    private Cursor getContactsDataCursor(String selection, String[] selectionArgs) throws DAOException {
        return getCursor(CanvyContracts.ContactData.CONTENT_URI,
                CanvyContracts.ContactData.PROJECTION_ALL, selection, selectionArgs, null);
    }

    /**
     * Collects device_contact_id from every row, skipping values of 0 or below.
     */
    List<Long> getAllDeviceContactIds() throws DAOException {
        List<Long> contactIdList = new ArrayList<>();

        Cursor cursor = getCursorForSelection(null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return contactIdList;
        }

        do {
            int columnIndex = cursor.getColumnIndex("device_contact_id");
            if (columnIndex == -1) {
                continue;
            }

            long id = cursor.getLong(columnIndex);
            if (id > 0) {
                contactIdList.add(id);
            }
        } while (cursor.moveToNext());

        cursor.close();

        return contactIdList;
    }

    /**
     * Returns the device contact id for the row with this _id, or 0 when no row matches or the
     * column is absent; callers cannot tell those cases from a stored 0.
     */
    long getDeviceContactId(long id) throws DAOException {
        String selection = "(_id = ?)";
        String[] selectionArgs = {String.valueOf(id)};

        Cursor cursor = getCursorForSelection(selection, selectionArgs);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0L;
        }

        int columnIndex = cursor.getColumnIndex("device_contact_id");
        if (columnIndex == -1) {
            return 0L;
        }

        long deviceContactId = cursor.getLong(columnIndex);

        cursor.close();

        return deviceContactId;
    }

    /**
     * Reverse of getDeviceContactId; if several rows share the device id, only the first row's _id
     * is returned.
     */
    long getContactIdByDeviceContactId(long deviceId) throws DAOException {
        String selection = "(device_contact_id = ?)";
        String[] selectionArgs = {String.valueOf(deviceId)};

        Cursor cursor = getCursorForSelection(selection, selectionArgs);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0L;
        }

        int columnIndex = cursor.getColumnIndex("_id");
        if (columnIndex == -1) {
            return 0L;
        }

        long id = cursor.getLong(columnIndex);

        cursor.close();

        return id;
    }

    /**
     * Same lookup pattern as getDeviceContactId, reading created_date, with 0 as the not-found
     * value.
     */
    long getCreatedDate(long id) throws DAOException {
        String selection = "(_id = ?)";
        String[] selectionArgs = {String.valueOf(id)};

        Cursor cursor = getCursorForSelection(selection, selectionArgs);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0L;
        }

        int columnIndex = cursor.getColumnIndex("created_date");
        if (columnIndex == -1) {
            return 0L;
        }

        long createdDate = cursor.getLong(columnIndex);

        cursor.close();

        return createdDate;
    }

    public boolean existsContact(long contactId) {
        boolean exists = false;
        String selection = "(_id = ?)";
        String[] selectionArgs = {String.valueOf(contactId)};
        Cursor cursor = null;
        try {
            cursor = getCursorForSelection(selection, selectionArgs);

            // Only exactly one row counts as existing: zero rows, more than one row, or a query
            // failure all give false.
            if (cursor.getCount() == 1) {
                exists = true;
            }

        } catch (DAOException exception) {
            Log.e(TAG, "existsContact", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    ContactEntity getContactByDeviceContactId(long deviceContactId) throws DAOException {
        String selection = "(device_contact_id = ?)";
        String[] selectionArgs = {String.valueOf(deviceContactId)};

        Cursor cursor = getCursorForSelection(selection, selectionArgs);

        ContactEntity contactEntity = null;

        if (cursor.moveToFirst()) {
            // Relations are always loaded here (third argument true), unlike
            // getContactByContactId, where the caller chooses.
            contactEntity = ContactsMapper.from(getContext(), cursor, true);
        }
        cursor.close();

        if (contactEntity != null) {
            // Color uses the overload without a palette, unlike getAllContacts, which passes the
            // palette from settings.
            contactEntity.setColor(CanvyUtils.Colors.stringColor(getContext(), contactEntity.getName()));
        }

        return contactEntity;
    }

    public ContactEntity getContactByContactId(long contactId, boolean withRelations) throws DAOException {
        String selection = "(_id = ?)";
        String[] selectionArgs = {String.valueOf(contactId)};

        Cursor cursor = getCursorForSelection(selection, selectionArgs);

        ContactEntity contactEntity = null;

        // Returns null when no row matches; otherwise only the first row is mapped and colored
        // from its name.
        if (cursor.moveToFirst()) {
            contactEntity = ContactsMapper.from(getContext(), cursor, withRelations);
            contactEntity.setColor(CanvyUtils.Colors.stringColor(getContext(), contactEntity.getName()));
        }
        cursor.close();

        return contactEntity;
    }

    public ContactEntity getContactWithRelationByContactId(long contactId) throws DAOException {
        return getContactByContactId(contactId, true);
    }

    List<Long> getLatestUpdatedContactIds(int startAtNegativeSeconds) throws DAOException, ModelException {
        List<Long> updatedContactIds = new ArrayList<>();
        String selection = "(updated_date >= ?)";
        // The window is converted to milliseconds as a long, so 60 gives now minus 60000 ms; the
        // 1000L keeps the multiplication from overflowing int for large windows.
        String[] selectionArgs = {String.valueOf(System.currentTimeMillis() - (startAtNegativeSeconds * 1000L))};

        Cursor cursor = getCursorForSelection(selection, selectionArgs);

        try {
            // moveToNext on a fresh cursor moves to the first row, so this loop visits each row
            // once; the finally closes the cursor even if reading an id throws.
            while (cursor.moveToNext()) {
                updatedContactIds.add(ContactsMapper.getContactIdFrom(cursor));
            }
        } finally {
            cursor.close();
        }

        return updatedContactIds;
    }

    public int getTotalOfContacts() throws DAOException {
        int totalOfContacts;

        // Every row is queried only to read the count.
        Cursor cursor = getCursorForSelection(null, null);

        totalOfContacts = cursor.getCount();
        cursor.close();

        return totalOfContacts;
    }
}
