/*
 * Converts rows from the Android contacts provider into DeviceContactEntity objects. The static
 * from() reads one aggregated Contacts row, copies whichever columns the cursor has, and rejects
 * it through checkRequiredData when the id or name is missing. The instance method
 * fromCursorWithContactData is fed Data rows one at a time and merges all rows of one contact into
 * a single entity held in contactsHash. Each Data row either adds a deduplicated DeviceContactData
 * item or sets a field such as birthday, nickname or notes. Because the map is private and no code
 * here removes entries, a mapper instance accumulates for its whole lifetime, so callers create
 * one per query.
 */
package com.allelor.dl.local.device.contacts.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.allelor.bl.exceptions.ModelException;
import com.allelor.bl.models.DeviceContactData;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.pl.contacts.AppsMatcher;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class DeviceContactsMapper {

    private static final String TAG = DeviceContactsMapper.class.getSimpleName();

    /**
     * Maps contact id to the entity built from that contact's first Data row, so later rows of the
     * same contact reuse and extend the same object.
     */
    private HashMap<Long, DeviceContactEntity> contactsHash = new HashMap<>();

    /**
     * Each index is checked against -1 because getColumnIndex returns -1 for a column absent from
     * the projection; missing columns leave the entity's defaults, and the final check then
     * decides whether the row is usable.
     */
    public static DeviceContactEntity from(Cursor cursor) throws ModelException {

        int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        int lookupKeyIndex = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
        int imageUriIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
        int photoIdIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID);
        int displayNameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        int timesContactedIndex = cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED);
        int lastUpdatedTimestampIndex = cursor.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP);
        int lastTimeContactedIndex = cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED);
        int presenceIndex = cursor.getColumnIndex(ContactsContract.Contacts.CONTACT_PRESENCE);

        DeviceContactEntity deviceContactEntity = new DeviceContactEntity();

        if (idIndex != -1)
            deviceContactEntity.setId(cursor.getInt(idIndex));

        if (lookupKeyIndex != -1)
            deviceContactEntity.setLookupKey(cursor.getString(lookupKeyIndex));

        if (imageUriIndex != -1)
            deviceContactEntity.setPhotoUri(cursor.getString(imageUriIndex));

        if (photoIdIndex != -1)
            deviceContactEntity.setPhotoId(cursor.getLong(photoIdIndex));

        if (displayNameIndex != -1)
            deviceContactEntity.setName(CanvyUtils.Text.intern(cursor.getString(displayNameIndex)));

        if (timesContactedIndex != -1)
            deviceContactEntity.setTimesContacted(cursor.getInt(timesContactedIndex));

        if (lastUpdatedTimestampIndex != -1)
            deviceContactEntity.setLastUpdated(cursor.getLong(lastUpdatedTimestampIndex));

        if (lastTimeContactedIndex != -1)
            deviceContactEntity.setLastTimeContacted(cursor.getLong(lastTimeContactedIndex));

        if (presenceIndex != -1)
            deviceContactEntity.setPresence(cursor.getInt(presenceIndex));

        checkRequiredData(deviceContactEntity);

        return deviceContactEntity;
    }


    /**
     * Linear scan that treats two items as equal when their MIME types match ignoring case and
     * their data matches ignoring case after all whitespace is removed, e.g. phone "+1 555 0100"
     * and "+15550100" match, but the same text under a different MIME type does not; an empty list
     * gives false.
     */
    private static boolean isDuplicate(DeviceContactData contactData, List<DeviceContactData> previousDeviceContactDataList) {

        for (DeviceContactData previousDeviceContactData : previousDeviceContactDataList) {

            if (previousDeviceContactData.getMimeType().equalsIgnoreCase(contactData.getMimeType())) {

                if (previousDeviceContactData.getData().replaceAll("\\s+", "").
                        equalsIgnoreCase(contactData.getData().replaceAll("\\s+", ""))) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * An id of zero or less, including the default left when the _ID column was absent, fails, as
     * does a null or empty name; fromCursorWithContactData substitutes "N/A" for empty names, so
     * entities from that path only fail here on the id.
     */
    public static void checkRequiredData(DeviceContactEntity deviceContactEntity) throws ModelException {
        if (deviceContactEntity.getId() <= 0) {
            throw new ModelException("The device contact id is empty");
        }

        if (TextUtils.isEmpty(deviceContactEntity.getName())) {
            throw new ModelException(String.format("The device with the id %s has an empty display name",
                    deviceContactEntity.getId()));
        }

    }

    /**
     * Expects a Data-table cursor positioned on a row, and reads CONTACT_ID, MIMETYPE,
     * ACCOUNT_TYPE, LOOKUP_KEY and DISPLAY_NAME without -1 checks, so those columns must be in the
     * projection; it returns the same entity object for every row of one contact.
     */
    public DeviceContactEntity fromCursorWithContactData(Context context, Cursor cursor) throws ModelException {
        DeviceContactEntity deviceContactEntity;
        DeviceContactData deviceContactData = null;

        long deviceContactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
        String deviceContactMimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
        String deviceContactAccountType = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE));
        String lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));

        // DATA5 is kept as null rather than 0 when the column is SQL NULL; for instant-messaging
        // rows it is the protocol column, and it ends up on the DeviceContactData built below.
        Integer accountProtocol = ( !cursor.isNull(cursor.getColumnIndex(ContactsContract.Data.DATA5)))
                ? cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA5)) : null;


        String displayName = CanvyUtils.Text.intern(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));

        // The "N/A" placeholder keeps the entity valid for checkRequiredData and marks the name as
        // replaceable by a nickname row further down.
        if (TextUtils.isEmpty(displayName)) {
            displayName = CanvyUtils.Text.intern("N/A");
        }

        // Name, lookup key, id and photo are set only on the first row seen for a contact; later
        // rows skip this block, so these fields come from whichever row the cursor returns first.
        if (contactsHash.containsKey(deviceContactId)) {
            deviceContactEntity = contactsHash.get(deviceContactId);
        } else {
            deviceContactEntity = new DeviceContactEntity();
            contactsHash.put(deviceContactId, deviceContactEntity);
            deviceContactEntity.setName(displayName);
            deviceContactEntity.setLookupKey(lookUpKey);
            deviceContactEntity.setId(deviceContactId);

            String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

            deviceContactEntity.setPhotoUri(photoUri);

            // The photo is opened and tested for visible content; if it cannot be read, the
            // IOException handler clears the uri so callers do not show a broken photo.
            if (photoUri != null) {
                try {

                    Uri imageUri = Uri.parse(photoUri);
                    Bitmap image = ImageUtil.getBitmap(context.getContentResolver(), imageUri);

                    // the photo counts as empty when every pixel on its diagonal is fully transparent
                    boolean isEmpty = true;

                    // Walks the diagonal for min(width, height) pixels and stops at the first
                    // non-transparent one; for a 96x120 image it checks at most the 96 pixels from
                    // (0,0) to (95,95).
                    for (int i = 0; i < image.getWidth() && i < image.getHeight(); i++) {
                        int pixel = image.getPixel(i, i);
                        int alpha = Color.alpha(pixel);
                        if (alpha != 0) {
                            isEmpty = false;
                            break;
                        }
                    }

                    Log.wtf(TAG, "fromCursorWithContactData: isEmpty=" + isEmpty);

                    // A photo whose diagonal is fully transparent is dropped, leaving the entity
                    // without a photo uri.
                    if (isEmpty) {
                        deviceContactEntity.setPhotoUri(null);
                    } else {
                        deviceContactEntity.setPhotoUri(photoUri);
                    }

                } catch (IOException ex) {
                    deviceContactEntity.setPhotoUri(null);
                }
            }

        }

        // Name, phone, email and third-party MIME types produce a data item; event, nickname and
        // note rows set entity fields; a fixed set of kinds is ignored; anything else falls to the
        // last branch.
        if (deviceContactMimeType.equals(ContactsContract.CommonDataKinds.StructuredName.
                CONTENT_ITEM_TYPE)) {

            String value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                    StructuredName.DISPLAY_NAME));

            // An empty structured name adds nothing and leaves hasName unchanged.
            if (!TextUtils.isEmpty(value)) {
                deviceContactData = createContactData(value);

                deviceContactEntity.setHasName(true);
            }

        } else if (deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Phone.
                CONTENT_ITEM_TYPE)) {
            String value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                    Phone.NUMBER));
            deviceContactData = createContactData(value);

        } else if (deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Email.
                CONTENT_ITEM_TYPE)) {
            String value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                    Email.ADDRESS));
            deviceContactData = createContactData(value);
        } else if (AppsMatcher.matchesMimeTypeWithThirdParty(deviceContactMimeType)) {
            // Email.ADDRESS is the generic DATA1 column, so third-party rows contribute whatever
            // their first data column holds.
            String value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                    Email.ADDRESS));
            deviceContactData = createContactData(value);
        } else if (deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Event.
                CONTENT_ITEM_TYPE)) {

            int eventType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                    Event.TYPE));

            // Only birthday events are kept, as the raw START_DATE string; other event types are
            // skipped.
            if (eventType == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                deviceContactEntity.setBirthday(cursor.getString(cursor.
                        getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)));
            }

        } else if (deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Nickname.
                CONTENT_ITEM_TYPE)) {
            String nickName = CanvyUtils.Text.intern(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                    Nickname.NAME)));

            // A nickname replaces the name only when the current name is empty or "N/A" in any
            // case, e.g. a contact without display name but with nickname "Bob" ends up named
            // "Bob", while "Ann Lee" stays unchanged.
            if (!TextUtils.isEmpty(nickName) &&
                    (TextUtils.isEmpty(deviceContactEntity.getName()) ||
                            deviceContactEntity.getName().equalsIgnoreCase("N/A"))) {
                deviceContactEntity.setName(nickName);
            }
        } else if (deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Photo.
                CONTENT_ITEM_TYPE) ||
                deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Organization.
                        CONTENT_ITEM_TYPE)) {
            //do nothing here
        } else if (deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Note.
                CONTENT_ITEM_TYPE)) {
            deviceContactEntity.setNotes(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)));

        } else if (deviceContactMimeType.equals(ContactsContract.CommonDataKinds.
                StructuredPostal.CONTENT_ITEM_TYPE) ||
                deviceContactMimeType.equals(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE) ||
                deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE) ||
                deviceContactMimeType.equals(ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE) ||
                deviceContactMimeType.equals(ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE)
                || AppsMatcher.isSupportedAccountType(context, deviceContactAccountType)) {

            //do nothing here
        } else {

            // Fallback for unlisted MIME types: whatever sits in Phone.NUMBER, which is DATA1, is
            // added as a data item when non-empty.
            String value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                    Phone.NUMBER));

            if (!TextUtils.isEmpty(value)) {
                deviceContactData = createContactData(value);
            }

        }

        // These are optional columns and are rewritten on every row, so the value from the last
        // row processed for the contact wins.
        if (cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED) != -1) {
            deviceContactEntity.setLastTimeContacted(cursor.getLong(
                    cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED)));
        }

        if (cursor.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP) != -1) {
            deviceContactEntity.setLastUpdated(cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)));
        }


        // The item is null when the value was null or the MIME type sets no item; otherwise it is
        // tagged with the row's type, account, protocol and name before the duplicate check.
        if (deviceContactData != null) {
            deviceContactData.setMimeType(deviceContactMimeType);
            deviceContactData.setAccountType(deviceContactAccountType);
            deviceContactData.setProtocol(accountProtocol);
            deviceContactData.setDisplayName(displayName);


            if (!isDuplicate(deviceContactData, deviceContactEntity.getDeviceContactDataList())) {
                deviceContactEntity.getDeviceContactDataList().add(deviceContactData);
            }
        }


        if (deviceContactEntity == null) {
            throw new ModelException("The device contact si null");
        }

        return deviceContactEntity;
    }

    @Nullable
    private DeviceContactData createContactData(String value) {
        if(value == null) return null;

        DeviceContactData deviceContactData;
        deviceContactData = new DeviceContactData();
        deviceContactData.setData(value);
        return deviceContactData;
    }

}
