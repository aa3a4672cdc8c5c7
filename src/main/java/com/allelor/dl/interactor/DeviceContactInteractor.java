/*
 * Reads and writes the Android contacts provider on behalf of the app's own contact records. It
 * filters app contacts against channel lists, creates a device contact in one batch, copies a
 * device contact into the app store, and adds, removes or renames data on an existing device
 * contact. Edits start from getRawContactIds, which lists the raw contacts under an aggregate
 * contact id; getWriteRawContactId picks one of them to write to, while channel removal visits all
 * of them. Channel edits handle only CALL and EMAIL; other types are skipped or refused.
 */
package com.allelor.dl.interactor;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v4.util.Pair;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.bl.models.DeviceContactData;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contact.data.entity.builders.ContactBuilder;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.builders.ContactChannelBuilder;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ContactUtil;
import com.allelor.util.ImageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DeviceContactInteractor {
    private static final String TAG = DeviceContactInteractor.class.getSimpleName();

    /**
     * Account type of raw contacts synced with a Google account; getWriteRawContactId ranks it
     * second, after the device-local types.
     */
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    /**
     * Raw contacts whose account type is null are recorded under this constant by
     * getRawContactIds, so they count as device-local when choosing where to write.
     */
    private static final String DEVICE_ACCOUNT_TYPE_1 = "";
    /**
     * A second account type that getWriteRawContactId treats as device-local, on equal footing
     * with DEVICE_ACCOUNT_TYPE_1.
     */
    private static final String DEVICE_ACCOUNT_TYPE_2 = "vnd.sec.contact.phone";

    /**
     * Wraps the mapped channel list in an Observable; the mapping runs only when a subscriber
     * arrives.
     */
    public Observable<List<ChannelDetail>> getContactChannels(ContactEntity contact) {
        if (contact == null) {
            // A null contact yields a stream that emits a single null item rather than an error.
            return Observable.just(null);
        }
        return Observable.just(contact).map(c -> ContactsChannelsMapper.fromContact(contact).getChannels());
    }

    /**
     * Returns the registered contacts that match any given channel or whose name equals name
     * ignoring case, in contactList order. With noRelation set, contacts already holding a
     * relation id are dropped first. Example: a registered contact with no relation whose phone
     * channel equals one channel's data is kept through matchesChannel.
     */
    public List<ContactEntity> getFilteredContactsByChannelsOrName(
            List<ContactEntity> contactList, List<Channel> channels, String name, boolean noRelation) {
        final List<ContactEntity> filteredContactList = new ArrayList<>();

        for (ContactEntity contactEntity : contactList) {
            // Unregistered contacts are never returned, whatever they match.
            if (!contactEntity.isRegistered()) {
                continue;
            }

            if (noRelation && contactEntity.getRelationId() != ContactEntity.NO_RELATION_ID) {
                continue;
            }

            // A null name never matches here, because equalsIgnoreCase returns false for null.
            if (matchesData(contactEntity, channels) || contactEntity.getName().equalsIgnoreCase(name)) {
                filteredContactList.add(contactEntity);
            }
        }
        return filteredContactList;
    }

    /**
     * True as soon as one channel matches by name or by data; an empty channel list gives false.
     */
    private boolean matchesData(ContactEntity contactEntity, List<Channel> channelList) {
        for (Channel channel : channelList) {
            if (matchesName(contactEntity, channel) || matchesChannel(contactEntity, channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A channel's data can be compared as a name, so the contact name is checked against it
     * ignoring case.
     */
    private boolean matchesName(ContactEntity contactEntity, Channel channel) {
        return contactEntity.getName().equalsIgnoreCase(channel.getData());
    }

    /**
     * Checks each stored channel of the contact: first a case-insensitive exact data match, then
     * for CALL channels the PhoneNumberUtils comparison, which tolerates formatting such as spaces
     * or dashes.
     */
    private boolean matchesChannel(ContactEntity contactEntity, Channel channel) {
        for (ContactChannelEntity contactChannelEntity : contactEntity.getContactChannelEntityList()) {
            if (contactChannelEntity.getData().equalsIgnoreCase(channel.getData())) {
                return true;
            }
            if (ChannelType.CALL == channel.getChannelType()
                    && PhoneNumberUtils.compare(contactChannelEntity.getData(), channel.getData())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a device contact in one applyBatch call: a raw contact with no account, then phone
     * and email rows for CALL and EMAIL channels, a display-name row and an optional note row, all
     * pointing back to the raw contact by batch index. Other channel types are skipped. It then
     * stores the photo, or clears it when photoUri is null, and returns the id parsed from the
     * first result's URI.
     */
    public long createDeviceContact(Context context, String name, Uri photoUri,
                                    List<Channel> channelList, String note) throws
            RemoteException, OperationApplicationException, IOException, DAOException {
        final ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        // Create our RawContact
        final int rawContactInsertIndex = operationList.size();
        // The raw contact insert must come first, since every later row uses its batch position
        // (zero here) as the back-reference for RAW_CONTACT_ID; null account type and name leave
        // it unattached to any sync account.
        operationList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        for (Channel channel : channelList) {
            switch (channel.getChannelType()) {
                case CALL:
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, channel.getData())
                            .build());
                    break;
                case EMAIL:
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, channel.getData())
                            .build());
                    break;
            }
        }

        // Create a name for the contact
        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());

        // Write note
        if (note != null) {
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE, note)
                    .build());
        }

        // Asking the Contact provider to create a new contact
        final ContentResolver resolver = context.getContentResolver();
        final ContentProviderResult[] results =
                resolver.applyBatch(ContactsContract.AUTHORITY, operationList);

        // results[0] belongs to the RawContacts insert, so the parsed id is a raw contact id,
        // which is why it goes straight to addPictureToRawContact.
        final Uri uri = results[0].uri;

        final long contactId = ContentUris.parseId(uri);
        addPictureToRawContact(context, contactId, photoUri);

        return contactId;
    }

    /**
     * Copies a device contact into the app's own store as a registered contact shown as a large
     * tile, with initials and a color derived from its name. Each device data row becomes a
     * channel before ContactsHelper inserts the whole contact.
     */
    public void createContact(Context context, DeviceContactEntity deviceContactEntity) throws
            RemoteException, OperationApplicationException {
        final ContactEntity contactEntity = new ContactBuilder()
                .setRegistered(true)
                .setDeviceContactId(deviceContactEntity.getId())
                .setLookupKey(deviceContactEntity.getLookupKey())
                .setName(deviceContactEntity.getName())
                .setInitials(CanvyUtils.Text.getInitials(deviceContactEntity.getName()))
                .setColor(CanvyUtils.Colors.stringColor(context,
                        CanvyUtils.Text.getInitials(deviceContactEntity.getName())))
                .setTileType(TileType.Large)
                .createContact();

        for (DeviceContactData deviceContactData : deviceContactEntity.getDeviceContactDataList()) {
            final ContactChannelEntity channelEntity = createChannel(deviceContactData);
            // Rows left without a channel type by the mime type mapping are not added to the
            // contact.
            if (channelEntity.getChannelType() != null) {
                contactEntity.addContactChannel(channelEntity);
            }
        }

        ContactsHelper.insertContacts(context, contactEntity);
    }

    /**
     * Builds a channel entity from one device data row, keeping its mime type and deriving the
     * channel type from it.
     */
    private ContactChannelEntity createChannel(DeviceContactData deviceContactData) {
        return new ContactChannelBuilder()
                .setData(deviceContactData.getData())
                .setDisplayName(deviceContactData.getDisplayName())
                .setChannelType(ContactsChannelsMapper.mimeTypeToChannelType(deviceContactData.getMimeType()))
                .setAccountType(deviceContactData.getAccountType())
                .setMimeType(deviceContactData.getMimeType())
                .setProtocol(deviceContactData.getProtocol())
                .createContactAccount();
    }

    /**
     * Inserts one phone or email row into the raw contact chosen by getWriteRawContactId, with a
     * custom type whose label is the app name. Returns false when the contact has no raw contact,
     * when the channel is neither CALL nor EMAIL, or when the provider insert returns null.
     */
    public boolean addChannelToContact(Context context, long detailContactId, Channel channel) throws
            RemoteException, OperationApplicationException, DAOException {
        Log.d(TAG, "addChannelToContact: ");

        boolean result;
        long rawContactId = getWriteRawContactId(context, detailContactId);

        // getWriteRawContactId returns -1 when the contact has no raw contacts, which leads to the
        // else branch.
        if (rawContactId > 0) {
            ContentValues contentValues = new ContentValues();

            switch (channel.getChannelType()) {
                case CALL:
                    contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, (int) rawContactId);
                    contentValues.put(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, channel.getData());
                    contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                    contentValues.put(ContactsContract.CommonDataKinds.Phone.LABEL,
                            context.getString(R.string.app_name));
                    break;
                case EMAIL:
                    contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, (int) rawContactId);
                    contentValues.put(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, channel.getData());
                    contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM);
                    contentValues.put(ContactsContract.CommonDataKinds.Email.LABEL,
                            context.getString(R.string.app_name));
                    break;
                default:
                    return false;
            }

            result = (context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, contentValues)) != null;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Deletes the phone or email rows matching the channel from the raw contacts of the contact.
     * For each raw contact it collects the rows of the channel's kind, compares each value through
     * ContactUtil and queues a delete for each match. Channel types other than CALL and EMAIL
     * return true without touching the provider.
     */
    public Boolean removeChannelFromContact(Context context,
                                            long detailContactId, Channel channel) throws
            RemoteException, OperationApplicationException, DAOException {
        Log.d(TAG, "removeChannelFromContact: ");

        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        final Uri dataUri;
        final String dataColumn;
        final String dataIdColumn;

        switch (channel.getChannelType()) {
            case CALL:
                dataColumn = ContactsContract.CommonDataKinds.Phone.NUMBER;
                dataUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                dataIdColumn = ContactsContract.CommonDataKinds.Phone._ID;
                break;
            case EMAIL:
                dataColumn = ContactsContract.CommonDataKinds.Email.DATA;
                dataUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
                dataIdColumn = ContactsContract.CommonDataKinds.Email._ID;
                break;
            default:
                dataUri = null;
                dataColumn = null;
                dataIdColumn = null;
                return true;
        }

        final Long[] ids = getAllRawContactIds(context, detailContactId);
        for (long id : ids) {
            final Cursor channelCursor = context.getContentResolver().query(dataUri, null,
                    ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(id)}, null);
            // Keyed by data row id so each row is compared once; the value is the stored number or
            // email.
            final Map<String, String> dataList = new HashMap<>();
            while (channelCursor.moveToNext()) {
                final String data = channelCursor.getString(channelCursor.getColumnIndex(dataColumn));
                final String dataId = channelCursor.getString(channelCursor.getColumnIndex(dataIdColumn));

                dataList.put(dataId, data);
            }
            channelCursor.close();

            for (Map.Entry<String, String> dataItem : dataList.entrySet()) {
                boolean equals = false;
                // Matching goes through per-type ContactUtil helpers rather than plain string
                // equality.
                if (channel.getChannelType() == ChannelType.CALL) {
                    equals = ContactUtil.checkPhoneNumbersAreEqual(dataItem.getValue(), channel.getData());
                } else if (channel.getChannelType() == ChannelType.EMAIL) {
                    equals = ContactUtil.checkEmailsAreEqual(dataItem.getValue(), channel.getData());
                }

                if (equals) {
                    // deleteChannel limits the delete to this raw contact and this data row id.
                    operations.add(deleteChannel(dataIdColumn, id, dataItem.getKey()));
                }
            }

            if (!operations.isEmpty()) {
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            }
        }

        return true;
    }

    /**
     * Resolves the raw contact to write to and stores the photo there. A negative contact id, or a
     * contact with no raw contact, returns false without touching the provider.
     */
    public boolean addPictureToContact(Context context, long contactId, Uri pictureUri) throws
            IOException, DAOException {
        Log.d(TAG, "addPictureToContact: ");

        if (contactId < 0) {
            return false;
        }
        final long rawContactId = getWriteRawContactId(context, contactId);
        if (rawContactId > 0) {
            return addPictureToRawContact(context, rawContactId, pictureUri);
        }

        return false;
    }

    /**
     * Stores the picture as the raw contact's photo, encoded to bytes with a size limit from
     * ImageUtil.getMaxPhotoSize, and returns true only in that case. A null pictureUri clears the
     * photo and returns false.
     */
    private Boolean addPictureToRawContact(Context context, long rawContactId, Uri pictureUri) throws
            IOException, DAOException {
        Log.d(TAG, "addPictureToRawContact: ");

        if (rawContactId > 0 && pictureUri != null) {
            final byte[] photoData = CanvyUtils.Image.bitmapToByteArray(
                    ImageUtil.getBitmap(context.getContentResolver(), pictureUri),
                    ImageUtil.getMaxPhotoSize(context), 100);
            DeviceContactsHelper.setRawContactPhoto(context, rawContactId, photoData);
            return true;
        } else if (pictureUri == null) {
            DeviceContactsHelper.setRawContactPhoto(context, rawContactId, null);
        }

        return false;
    }

    /**
     * Updates the display name in the StructuredName row of the raw contact chosen by
     * getWriteRawContactId. True means the update batch was applied, not a count of changed rows;
     * false means the contact has no raw contact.
     */
    public Boolean editNameForContact(Context context, String newName,
                                      long detailContactId) throws
            RemoteException, OperationApplicationException, DAOException {
        Log.d(TAG, "editNameForContact: ");

        final boolean result;
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        long updateContactId = getWriteRawContactId(context, detailContactId);

        if (updateContactId > 0) {
            // The mime type condition is needed because StructuredName.DISPLAY_NAME maps to a
            // generic data column shared by every data kind; without it, phone and email rows of
            // the raw contact would be overwritten too.
            ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " +
                                    ContactsContract.Data.MIMETYPE + "=?",
                            new String[]{String.valueOf(updateContactId),
                                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, newName)
                    .build());
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * contactId here holds a raw contact id, matched against RAW_CONTACT_ID; dataIdColumn is the
     * data row's _ID, so only that row of that raw contact is deleted.
     */
    private static ContentProviderOperation deleteChannel(String dataIdColumn, long contactId,
                                                          String dataId) {
        final String whereClause = ContactsContract.Data.RAW_CONTACT_ID + " = ?" +
                " AND " + dataIdColumn + " = ?";
        final String[] whereParameters = new String[]{Long.toString(contactId), dataId};

        return ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(whereClause, whereParameters).build();
    }

    // Prefers a device-local raw contact, then a Google one, then the first available
    public long getWriteRawContactId(Context context, long detailContactId) throws DAOException {
        final List<Pair<String, Long>> allRawContacts = getRawContactIds(context, detailContactId);

        long writeRawContactId = -1;

        // Example: [(Google, 5), (DEVICE_ACCOUNT_TYPE_2, 9)] gives 5 on the first pass, then 9
        // with a break, since a device-local match wins outright; [(other, 3), (Google, 7)] gives
        // 7. The writeRawContactId < 0 check keeps only the first Google raw contact.
        for (Pair<String, Long> pair : allRawContacts) {
            if (pair.first.equals(DEVICE_ACCOUNT_TYPE_1) || pair.first.equals(DEVICE_ACCOUNT_TYPE_2)) {
                writeRawContactId = pair.second;
                break;
            } else if (writeRawContactId < 0 && pair.first.equals(GOOGLE_ACCOUNT_TYPE)) {
                writeRawContactId = pair.second;
            }
        }

        // With no device-local or Google raw contact, fall back to the first one listed, e.g.
        // [(other, 3)] gives 3; an empty list leaves -1, which callers treat as no writable raw
        // contact.
        if (writeRawContactId < 0 && !allRawContacts.isEmpty()) {
            writeRawContactId = allRawContacts.get(0).second;
        }

        return writeRawContactId;
    }

    /**
     * Flattens getRawContactIds into an array of raw contact ids in cursor order, dropping the
     * account types.
     */
    private static Long[] getAllRawContactIds(Context context, long detailContactId) throws DAOException {
        final List<Long> rawContactIds = new ArrayList<>();

        final List<Pair<String, Long>> allRawContacts = getRawContactIds(context, detailContactId);
        for (Pair<String, Long> pair : allRawContacts) {
            rawContactIds.add(pair.second);
        }

        return rawContactIds.toArray(new Long[rawContactIds.size()]);
    }

    private static long getOriginRawContactId(Context context, String lookupKey) throws DAOException {
        long contactId = -1;

        final Cursor contactCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                null, ContactsContract.Data.LOOKUP_KEY + " = ?", new String[]{lookupKey}, null);

        if (contactCursor.moveToFirst()) {
            contactId = contactCursor.getLong(contactCursor.getColumnIndex(
                    ContactsContract.Data.RAW_CONTACT_ID));
        }
        contactCursor.close();

        return contactId;
    }

    /**
     * Queries the raw contacts aggregated under the given contact id and returns (account type,
     * raw contact id) pairs; a null cursor gives an empty list.
     */
    private static List<Pair<String, Long>> getRawContactIds(Context context,
                                                             long detailContactId) throws DAOException {
        final String[] PROJECTION = new String[]{
                ContactsContract.RawContacts._ID,
                ContactsContract.RawContacts.ACCOUNT_NAME,
                ContactsContract.RawContacts.ACCOUNT_TYPE
        };

        final String[] selectionArgs = {String.valueOf(detailContactId)};
        final Cursor cursor = context.getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI, PROJECTION,
                ContactsContract.RawContacts.CONTACT_ID + "=?", selectionArgs, null);

        final List<Pair<String, Long>> rawContactIds = new ArrayList<>();

        if (cursor == null) {
            return rawContactIds;
        }

        while (cursor.moveToNext()) {
            final String accountType = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.RawContacts.ACCOUNT_TYPE));
            final long id = cursor.getLong(cursor.getColumnIndex(
                    ContactsContract.RawContacts._ID));

            // A null account type is replaced by DEVICE_ACCOUNT_TYPE_1 so Pair.first is never null
            // and getWriteRawContactId can call equals on it.
            if (accountType != null) {
                rawContactIds.add(new Pair<String, Long>(accountType, id));
            } else {
                rawContactIds.add(new Pair<>(DEVICE_ACCOUNT_TYPE_1, id));
            }

        }

        cursor.close();

        return rawContactIds;
    }

}
