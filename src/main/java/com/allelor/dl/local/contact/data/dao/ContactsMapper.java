/*
 * Builds ContactEntity objects, each with its list of ContactChannelEntity objects, from three
 * sources: cursor rows that join a contact with one of its channels, device contacts, and bare
 * unknown numbers. The two joined-row readers walk the cursor once. They create an entity the
 * first time a contact id appears, keeping it in a LongSparseArray, and attach each row's channel
 * to that entity. Every column lookup tolerates absence: an index of -1 leaves that field as the
 * builder created it. Device contacts and unknown numbers are built directly, and phone channels
 * may gain a cloned SMS channel.
 */
package com.allelor.dl.local.contact.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.bl.models.DeviceContactData;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contact.data.entity.builders.ContactBuilder;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.dao.DeviceContactChannelMapper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.builders.ContactChannelBuilder;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.dl.repos.model.contact.ContactSnapshot;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.util.CanvyUtils;
import com.allelor.util.TimeDiff;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, and no state is kept between calls, so callers may use any method on its
 * own.
 */
public class ContactsMapper {
    private final static String TAG = "ContactsMapper";

    /**
     * Groups joined rows into one entity per contact, in order of each contact's first row. Rows
     * for a contact need not be adjacent, because the sparse array finds the entity already made.
     * For example, rows with contact ids 7, 9, 7 give two entities: 7 holds the channels of the
     * first and third rows, and 9 holds the second. A null or empty cursor gives an empty list.
     * The cursor is left after its last row and is not closed here.
     */
    public static List<ContactEntity> toContactsListFromContactDataCursor(Cursor cursor) {
        TimeDiff timeDiff = new TimeDiff();
        List<ContactEntity> contactEntityList = new ArrayList<>();
        LongSparseArray<ContactEntity> mContactEntitySparseArray = new LongSparseArray<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                long contactId = toContactIdFromContactDataCursor(cursor);
                // Only the first row for an id builds the contact, and later rows add only their
                // channel. The key stored below comes from the same qualified _ID column as
                // contactId, so the lookup on the channel step finds this entity.
                if ( mContactEntitySparseArray.get(contactId) == null) {
                    ContactEntity contactEntity = toContactFromContactDataCursor(cursor);

                    // The contact reader below never sets a tile type, so this falls back to
                    // Simple when the builder leaves it null.
                    if ( contactEntity.getTileType() == null ) {
                        contactEntity.setTileType(TileType.Simple);
                    }

                    mContactEntitySparseArray.put(contactEntity.getId(), contactEntity);
                    contactEntityList.add(contactEntity);
                }

                // A null channel adds nothing. That happens for a row whose channel part has no
                // contact id of 1 or more, or when the display_name column is absent.
                ContactChannelEntity contactChannelEntity = toContactAccountFromContactDataCursor(cursor);
                if ( contactChannelEntity != null ) {
                    mContactEntitySparseArray.get(contactId).getContactChannelEntityList().add(contactChannelEntity);
                }
            } while (cursor.moveToNext());
        }
        timeDiff.logTime("Processed toContactsListFromContactDataCursor");
        return contactEntityList;
    }


    /**
     * Same grouping, limited to contacts that have a snapshot. Rows for any other id are skipped,
     * channel included. Each row scans the whole snapshot list, so the cost grows with rows times
     * snapshots. The snapshot also supplies the tile type and picks which channel leads the list.
     */
    public static List<ContactEntity> quickToContactsListFromContactDataCursorAndSnapshot(Cursor cursor,
                                                                                          List<ContactSnapshot> contactSnapshotList) {
        TimeDiff timeDiff = new TimeDiff();
        List<ContactEntity> contactEntityList = new ArrayList<>();
        LongSparseArray<ContactEntity> mContactEntitySparseArray = new LongSparseArray<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                long contactId = toContactIdFromContactDataCursor(cursor);
                ContactSnapshot contactSnapshot = contactIdToContactIdTile(contactId,
                        contactSnapshotList);

                if ( contactSnapshot != null ) {
                    if ( mContactEntitySparseArray.get(contactId) == null) {
                        ContactEntity contactEntity = toContactFromContactDataCursor(cursor);

                        // A negative snapshot tile type means none was stored. For example, -1
                        // gives Simple, while 2 goes through TileType.fromInteger(2).
                        if ( contactSnapshot.tileType >= 0 ) {
                            contactEntity.setTileType(TileType.fromInteger(contactSnapshot.tileType));
                        } else {
                            contactEntity.setTileType(TileType.Simple);
                        }
                        mContactEntitySparseArray.put(contactEntity.getId(), contactEntity);
                        contactEntityList.add(contactEntity);
                    }

                    ContactChannelEntity contactChannelEntity = toContactAccountFromContactDataCursor(cursor);

                    if ( contactChannelEntity != null ) {
                        // A channel whose type value equals the snapshot's default type and whose
                        // data matches the default data, ignoring case, is inserted at index 0, so
                        // it leads the list whatever the row order. If two rows match, the later
                        // one ends up first.
                        if ( contactChannelEntity.getChannelType().getValue() == contactSnapshot.
                                defaultChannelType &&
                                contactChannelEntity.getData().equalsIgnoreCase(contactSnapshot.
                                        defaultChannelData) ) {
                            mContactEntitySparseArray.get(contactId).
                                    getContactChannelEntityList().add(0, contactChannelEntity);
                        } else {
                            mContactEntitySparseArray.get(contactId).
                                    getContactChannelEntityList().add(contactChannelEntity);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        timeDiff.logTime("Processed toContactsListFromContactDataCursor");
        return contactEntityList;
    }

    /**
     * Linear search that returns the first snapshot whose contactId matches, or null when there is
     * none. Later duplicates for the same id are never seen.
     */
    private static ContactSnapshot contactIdToContactIdTile(long contactId,
                                            List<ContactSnapshot> contactSnapshotList) {
        for (ContactSnapshot contactSnapshot : contactSnapshotList) {
            if (contactId == contactSnapshot.contactId) {
                return contactSnapshot;
            }
        }
        return null;
    }

    /**
     * Retrieves the contact id from a cursor containing Contact Channel Data
     */
    public static long toContactIdFromContactDataCursor(Cursor cursor) {
        // Reads the contacts part's qualified _ID, the same column toContactFromContactDataCursor
        // uses for the entity id, and returns -1 when the projection lacks it.
        final int i_id = cursor.getColumnIndex(
                CanvyContracts.ContactData.Contacts.column(BaseColumns._ID));
        return i_id != -1 ? cursor.getLong(i_id) : -1;
    }

    /**
     * Retrieves a Contact from a cursor containing Contact Channel Data
     */
    public static ContactEntity toContactFromContactDataCursor(Cursor cursor) {

        // Each index is -1 when the column is not in the projection. The matching setter below is
        // then skipped, and that field keeps the builder's value.
        final int i_id = cursor.getColumnIndex(
                CanvyContracts.ContactData.Contacts.column(BaseColumns._ID));
        final int i_device_contact_id =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "device_contact_id"));
        final int i_lookup_key =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "lookup_key"));
        final int i_name =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "name"));
        final int i_initials =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "initials"));
        final int i_photo_uri =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "photo_uri"));
        final int i_created_date_millis =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "created_date"));
        final int i_updated_date_millis =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "updated_date"));
        final int i_restricted =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "restricted"));
        final int i_registered =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "registered"));
        final int i_deleted =
                cursor.getColumnIndex(CanvyContracts.ContactData.Contacts.column(
                        "deleted"));

        // Created with no setters, so every field not copied below keeps the builder's value,
        // including tile type and channel list.
        ContactEntity contactEntity = new ContactBuilder().
                createContact();

        if (i_id != -1) {
            contactEntity.setId(cursor.getLong(i_id));
        }

        if (i_device_contact_id != -1) {
            contactEntity.setDeviceContactId(cursor.getLong(i_device_contact_id));
        }

        if (i_lookup_key != -1) {
            contactEntity.setLookupKey(CanvyUtils.Text.intern(cursor.getString(i_lookup_key)));
        }

        if (i_name != -1) {
            contactEntity.setName(CanvyUtils.Text.intern(cursor.getString(i_name)));
        }

        if (i_initials != -1) {
            contactEntity.setInitials(CanvyUtils.Text.intern(cursor.getString(i_initials)));
        }

        if (i_photo_uri != -1) {
            contactEntity.setPhotoUri(CanvyUtils.Text.intern(cursor.getString(i_photo_uri)));
        }

        if (i_created_date_millis != -1) {
            contactEntity.setCreatedDate(cursor.getLong(i_created_date_millis));
        }

        if (i_updated_date_millis != -1) {
            contactEntity.setUpdatedDate(cursor.getLong(i_updated_date_millis));
        }

        if (i_restricted != -1) {
            // Only a stored value of exactly 1 counts as true. For example, 0 or 2 both give
            // false. The same rule applies to registered.
            contactEntity.setRestricted(cursor.getShort(i_restricted) == 1);
        }

        if (i_registered != -1) {
            contactEntity.setRegistered(cursor.getShort(i_registered) == 1);
        }

        if (i_deleted != -1) {
            // Deleted is kept as the raw int, not turned into a boolean like the two flags above.
            contactEntity.setDeleted(cursor.getInt(i_deleted));
        }

        return contactEntity;
    }

    /**
     * Reads the channel half of a joined row through the ContactChannel qualified column names.
     * Returns null when the row cannot be tied to a contact or has no display name column. Callers
     * treat null as a row with no channel.
     */
    public static ContactChannelEntity toContactAccountFromContactDataCursor(Cursor cursor) {
        final int i_id =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(BaseColumns._ID));
        final int i_contact_id =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "contact_id"));
        final int i_data =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "data"));
        final int i_display_name =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "display_name"));

        final int i_channel_type =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "channel_type"));
        final int i_account_type =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "account_type"));
        final int i_mime_type =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "mime_type"));
        final int i_protocol =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "protocol"));
        final int i_interactions_in =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "interactions_in"));
        final int i_interactions_out =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "interactions_out"));
        final int i_interactions_new =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "interactions_new"));
        final int i_last_event_date =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "last_event_date"));
        final int i_last_missed_date =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "last_missed_date"));
        final int i_deleted =
                cursor.getColumnIndex(CanvyContracts.ContactData.ContactChannel.column(
                        "deleted"));

        ContactChannelEntity contactChannelEntity = new ContactChannelBuilder().
                createContactAccount();

        if (i_id != -1) {
            contactChannelEntity.setId(cursor.getLong(i_id));
        }

        if (i_contact_id != -1) {
            contactChannelEntity.setContactId(cursor.getLong(i_contact_id));
        }

        // Checked before any other column is read. A contact_id below 1, or the builder's value
        // when the column is absent, rejects the row. For example, contact_id 0 returns null.
        if ( contactChannelEntity.getContactId() < 1 ) {
            return null;
        }

        if (i_data != -1) {
            contactChannelEntity.setData(CanvyUtils.Text.intern(cursor.getString(i_data)));
        }

        if (i_display_name != -1) {
            contactChannelEntity.setDisplayName(CanvyUtils.Text.intern(cursor.getString(i_display_name)));
        } else {
            // The test is on the column's presence only: a present column holding no value still
            // yields a channel.
            return null; // don't include channels without a display name column
        }

        if (i_channel_type != -1) {
            contactChannelEntity.setChannelType(ChannelType.fromInteger(cursor.getInt(i_channel_type)));
        }

        if (i_account_type != -1) {
            contactChannelEntity.setAccountType(CanvyUtils.Text.intern(cursor.getString(i_account_type)));
        }

        if (i_mime_type != -1) {
            contactChannelEntity.setMimeType(CanvyUtils.Text.intern(cursor.getString(i_mime_type)));
        }

        // Protocol stays nullable, so a missing column and an SQL NULL both give null. The
        // counters below instead take whatever getInt returns.
        if (i_protocol != -1 && !cursor.isNull(i_protocol)) {
            contactChannelEntity.setProtocol(cursor.getInt(i_protocol));
        } else {
            contactChannelEntity.setProtocol(null);
        }

        if (i_interactions_in != -1) {
            contactChannelEntity.setInteractionsIn(cursor.getInt(i_interactions_in));
        }

        if (i_interactions_out != -1) {
            contactChannelEntity.setInteractionsOut(cursor.getInt(i_interactions_out));
        }

        if (i_interactions_new != -1) {
            contactChannelEntity.setInteractionsNew(cursor.getInt(i_interactions_new));
        }

        if (i_last_event_date != -1) {
            contactChannelEntity.setLastEventDate(cursor.getLong(i_last_event_date));
        }

        if (i_last_missed_date != -1) {
            contactChannelEntity.setLastMissedDate(cursor.getLong(i_last_missed_date));
        }

        if (i_deleted != -1) {
            contactChannelEntity.setDeleted(cursor.getInt(i_deleted));
        }

        return contactChannelEntity;
    }


    /**
     * One entity per device contact, in the same order. An empty input gives an empty list.
     */
    public static List<ContactEntity> fromDeviceContacts(Context context, List<DeviceContactEntity> deviceContacts) {
        List<ContactEntity> entities = new ArrayList<>();
        for (DeviceContactEntity deviceContactEntity : deviceContacts) {
            entities.add(fromDeviceContact(context, deviceContactEntity));
        }
        return entities;
    }

    /**
     * Builds an entity that has not yet come from storage. The id is set to 0, the created date is
     * the current time, and the updated date is the device contact's own last update. Channels are
     * mapped one by one. Phone numbers that parse as anything but fixed line also get an SMS copy.
     */
    public static ContactEntity fromDeviceContact(Context context, DeviceContactEntity deviceContact) {
        long createdDate = System.currentTimeMillis();
        // Initials come from the name first. If this gives an empty value, the loop below retries
        // with channel data.
        String initials = ContactsHelper.getContactInitials(deviceContact.getName(), deviceContact.hasName());
        ContactEntity contactEntity = new ContactBuilder()
                .setId(0L)
                .setDeviceContactId(deviceContact.getId())
                .setLookupKey(deviceContact.getLookupKey())
                .setName(deviceContact.getName())
                .setInitials(initials)
                .setPhotoUri(deviceContact.getPhotoUri())
                .setColor(CanvyUtils.Colors.stringColor(context, deviceContact.getName()))
                .setTileType(TileType.Simple)
                .setTotalInteractionLevel(0.0)
                .setPositioningLevel(0.0)
                .setCreatedDate(createdDate) //date added not updated
                .setUpdatedDate(deviceContact.getLastUpdated())
                .setDeleted(0)
                .setRestricted(false)
                .setRegistered(true)
                .setNotes(deviceContact.getNotes())
                .createContact();

        // Process channels.
        for (DeviceContactData deviceContactData : deviceContact.getDeviceContactDataList()) {
            ContactChannelEntity channel = DeviceContactChannelMapper.fromDeviceContactData(deviceContactData);

            // Each channel is tried in turn until one gives non-empty initials. After that, this
            // branch no longer runs and later channels cannot replace them.
            if(TextUtils.isEmpty(initials)) {
                //if device contact has no name try use the channel data
                initials = ContactsHelper.getContactInitials(deviceContactData.getData(), true);
                contactEntity.setInitials(initials);
            }

            // The original channel is always added before the phone checks. Any SMS copy therefore
            // follows it directly in the list.
            contactEntity.getContactChannelEntityList().add(channel);

            if (channel.getChannelType() == ChannelType.Phone) {
                String number = channel.getData();

                // A number that fails this check stays as a Phone channel but gets no SMS copy.
                if (!PhoneNumberUtils.isWellFormedSmsAddress(number))
                    continue;

                try {
                    number = PhoneNumberUtils.stripSeparators(number);
                    PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();
                    // The region for parsing is the network country ISO in upper case. If the
                    // number cannot be parsed for that region, the NumberParseException is printed
                    // and no SMS copy is made.
                    Phonenumber.PhoneNumber phoneNumber = mPhoneNumberUtil
                            .parse(number, ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().toUpperCase());
                    PhoneNumberUtil.PhoneNumberType phoneNumberType = mPhoneNumberUtil.getNumberType(phoneNumber);
                    // Every type except FIXED_LINE gets the copy, including MOBILE,
                    // FIXED_LINE_OR_MOBILE and UNKNOWN. A number classed as FIXED_LINE stays
                    // phone-only.
                    if (phoneNumberType != PhoneNumberUtil.PhoneNumberType.FIXED_LINE) {
                        //create a virtual SMS copy of the non fixed line number
                        ContactChannelEntity copy = channel.clone();
                        copy.setChannelType(ChannelType.SMS);
                        contactEntity.getContactChannelEntityList().add(copy);
                    }
                } catch (NumberParseException e) {
                    e.printStackTrace();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return contactEntity;
    }

    /**
     * Uses the unqualified _ID name, unlike the joined-row readers, and reads the column without
     * checking for -1.
     */
    public static long getContactIdFrom(Cursor cursor) {
        final int i_id = cursor.getColumnIndex(BaseColumns._ID);
        return cursor.getLong(i_id);
    }

    /**
     * Reads unqualified column names, and no restricted column. When includeChannels is true,
     * channels come from a separate lookup through ContactChannelHelper, keyed by the entity's id,
     * instead of from this cursor.
     */
    public static ContactEntity from(Context context, Cursor cursor, boolean includeChannels) throws DAOException {
        //get our columns
        final int i_id = cursor.getColumnIndex(BaseColumns._ID);
        final int i_device_contact_id = cursor.getColumnIndex("device_contact_id");

        final int i_lookup_key = cursor.getColumnIndex("lookup_key");
        final int i_name = cursor.getColumnIndex("name");
        final int i_initials = cursor.getColumnIndex("initials");
        final int i_photo_uri = cursor.getColumnIndex("photo_uri");
        final int i_created_date_millis = cursor.getColumnIndex("created_date");
        final int i_updated_date_millis = cursor.getColumnIndex("updated_date");
        final int i_registered = cursor.getColumnIndex("registered");
        final int i_deleted = cursor.getColumnIndex("deleted");


        // The id must be copied before the channel lookup that follows, because that lookup uses
        // getId(). If _ID is absent, the lookup runs with the builder's id.
        ContactEntity contactEntity = new ContactBuilder().
                createContact();

        //copy values from the cursor into the entity
        //if column_index is valid/available
        if (i_id != -1)
            contactEntity.setId(cursor.getLong(i_id));

        //channels
        if (includeChannels)
            contactEntity.setContactChannelEntityList(ContactChannelHelper.getContactChannelsForContactId(context, contactEntity.getId()));

        if (i_device_contact_id != -1)
            contactEntity.setDeviceContactId(cursor.getLong(i_device_contact_id));

        if (i_lookup_key != -1)
            contactEntity.setLookupKey(CanvyUtils.Text.intern(cursor.getString(i_lookup_key)));

        if (i_name != -1)
            contactEntity.setName(CanvyUtils.Text.intern(cursor.getString(i_name)));

        if (i_initials != -1)
            contactEntity.setInitials(CanvyUtils.Text.intern(cursor.getString(i_initials)));

        if (i_photo_uri != -1)
            contactEntity.setPhotoUri(CanvyUtils.Text.intern(cursor.getString(i_photo_uri)));

        if (i_created_date_millis != -1)
            contactEntity.setCreatedDate(cursor.getLong(i_created_date_millis));

        if (i_updated_date_millis != -1)
            contactEntity.setUpdatedDate(cursor.getLong(i_updated_date_millis));

        if (i_registered != -1)
            contactEntity.setRegistered(cursor.getShort(i_registered) == 1);

        if (i_deleted != -1)
            contactEntity.setDeleted(cursor.getInt(i_deleted));

        return contactEntity;

    }

    /**
     * @param number the phone number of the unknown contact
     * @param restricted whether the contact is marked as restricted
     * @return the entity of the unknown contact
     */
    public static ContactEntity fromUnknownNumber(Context context, String number, boolean restricted) {
        // Builds an entity for a number with no device contact. The number serves as the name, the
        // initials are the fixed text N/A, the device contact id is -1, the lookup key is empty,
        // the contact is unregistered and the tile is Large. No id is set, so it keeps the
        // builder's value.
        ContactEntity contactEntity = new ContactBuilder()
                .setRegistered(false)
                .setDeviceContactId(-1L)
                .setLookupKey("")
                .setName(number)
                .setInitials("N/A")
                .setColor(CanvyUtils.Colors.stringColor(context, number))
                .setCreatedDate(System.currentTimeMillis()) //date created not last updated
                .setTileType(TileType.Large)
                .setRestricted(restricted)
                .createContact();

        //add call account for number
        ContactChannelEntity mCallAccount = new ContactChannelBuilder()
                .setMimeType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .setAccountType("unknown")
                .setChannelType(ChannelType.Phone)
                .setData(number)
                .setDisplayName(number)
                .createContactAccount();
        // The Phone channel carries the Phone content item mime type, and its data and display
        // name are both the number.
        contactEntity.getContactChannelEntityList().add(mCallAccount);
        //add cloned sms account for number
        try {
            // The SMS channel is a clone of the phone channel with only its type changed, so it
            // keeps the Phone mime type. If cloning fails, the error is printed and the entity
            // keeps only the Phone channel.
            ContactChannelEntity mSmsAccount = mCallAccount.clone();
            mSmsAccount.setChannelType(ChannelType.SMS);
            contactEntity.getContactChannelEntityList().add(mSmsAccount);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return contactEntity;
    }
}
