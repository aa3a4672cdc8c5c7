/*
 * Converts between stored contact channel rows and ContactChannelEntity objects, and builds
 * entities from device contact data. Cursor mapping reads one row at a time by column name, so any
 * projection works. Columns absent from the projection leave the builder's defaults in place. The
 * device-data path sets no row or contact id and derives the stored ChannelType from the Android
 * contacts mime type.
 */
package com.allelor.dl.local.contactChannel.dao;

import android.database.Cursor;

import com.allelor.bl.models.DeviceContactData;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.builders.ContactChannelBuilder;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceContactChannelMapper {

    private static final String TAG = DeviceContactChannelMapper.class.getSimpleName();

    /**
     * Rewinds the cursor to the first row itself, then maps every row; a null or empty cursor
     * gives an empty list. The cursor is left past the last row and is not closed here, so the
     * caller must close it.
     */
    public static List<ContactChannelEntity> toContactAccountList(Cursor cursor) {
        List<ContactChannelEntity> accounts = new ArrayList<ContactChannelEntity>();
        if (cursor == null || !cursor.moveToFirst()) {
            return accounts;
        }
        do {
            accounts.add(toContactAccount(cursor));
        } while (cursor.moveToNext());
        return accounts;
    }

    /**
     * Maps the cursor's current row without moving the cursor. Each field is set only when its
     * column exists in the projection.
     */
    public static ContactChannelEntity toContactAccount(Cursor sCursor) {

        int _IdIndex = sCursor.getColumnIndex("_id");
        int contactIdIndex = sCursor.getColumnIndex("contact_id");
        int dataIndex = sCursor.getColumnIndex("data");
        int displayNameIndex = sCursor.getColumnIndex("display_name");
        int channelTypeIndex = sCursor.getColumnIndex("channel_type");
        int accountTypeIndex = sCursor.getColumnIndex("account_type");
        int mimeTypeIndex = sCursor.getColumnIndex("mime_type");
        int protocolIndex = sCursor.getColumnIndex("protocol");
        int interactionsInIndex = sCursor.getColumnIndex("interactions_in");
        int interactionsOutIndex = sCursor.getColumnIndex("interactions_out");
        int interactionsNewIndex = sCursor.getColumnIndex("interactions_new");
        int lastEventDateIndex = sCursor.getColumnIndex("last_event_date");
        int lastMissedDateIndex = sCursor.getColumnIndex("last_missed_date");
        int deletedIndex = sCursor.getColumnIndex("deleted");

        ContactChannelEntity contactAccount = new ContactChannelBuilder().createContactAccount();
        if (_IdIndex != -1) {
            contactAccount.setId(sCursor.getLong(_IdIndex));
        }
        if (contactIdIndex != -1) {
            contactAccount.setContactId(sCursor.getLong(contactIdIndex));
        }
        if (dataIndex != -1) {
            contactAccount.setData(CanvyUtils.Text.intern(sCursor.getString(dataIndex)));
        }
        if (displayNameIndex != -1) {
            contactAccount.setDisplayName(CanvyUtils.Text.intern(sCursor.getString(displayNameIndex)));
        }
        if (channelTypeIndex != -1) {
            contactAccount.setChannelType(ChannelType.fromInteger(sCursor.getInt(channelTypeIndex)));
        }
        if (accountTypeIndex != -1) {
            contactAccount.setAccountType(CanvyUtils.Text.intern(sCursor.getString(accountTypeIndex)));
        }
        if (mimeTypeIndex != -1) {
            contactAccount.setMimeType(sCursor.getString(mimeTypeIndex));
        }
        // Protocol is nullable. It is set only when the column exists and holds a non-NULL value,
        // so a stored NULL stays distinct from 0.
        if (protocolIndex != -1 && !sCursor.isNull(protocolIndex)) {
            contactAccount.setProtocol(sCursor.getInt(protocolIndex));
        } else {
            contactAccount.setProtocol(null);
        }
        if (interactionsInIndex != -1) {
            contactAccount.setInteractionsIn(sCursor.getInt(interactionsInIndex));
        }
        if (interactionsOutIndex != -1) {
            contactAccount.setInteractionsOut(sCursor.getInt(interactionsOutIndex));
        }
        if (interactionsNewIndex != -1) {
            contactAccount.setInteractionsNew(sCursor.getInt(interactionsNewIndex));
        }
        if (lastEventDateIndex != -1) {
            contactAccount.setLastEventDate(sCursor.getLong(lastEventDateIndex));
        }
        if (lastMissedDateIndex != -1) {
            contactAccount.setLastMissedDate(sCursor.getLong(lastMissedDateIndex));
        }
        if (deletedIndex != -1) {
            contactAccount.setDeleted(sCursor.getInt(deletedIndex));
        }
        return contactAccount;
    }

    /**
     * Copies data, display name, account type, mime type and protocol from the device data. Id,
     * contact id and the interaction counters keep the builder defaults.
     */
    public static ContactChannelEntity fromDeviceContactData(DeviceContactData deviceContactData) {
        ContactChannelEntity entity = new ContactChannelBuilder().
                setData(deviceContactData.getData()).
                setDisplayName(deviceContactData.getDisplayName()).
                setAccountType(deviceContactData.getAccountType()).
                setMimeType(deviceContactData.getMimeType()).
                setProtocol(deviceContactData.getProtocol()).
                createContactAccount();

        setAppropriateChannelType(entity);
        return entity;
    }

    /**
     * Picks the stored channel type from the mime type. phone_v2 gives Phone and email_v2 gives
     * Email. The Skype chat and WhatsApp voip mime types give Skype and WhatsApp, name gives NAME,
     * and any other value gives NONE.
     */
    private static void setAppropriateChannelType(ContactChannelEntity entity) {
        String mimeType = entity.getMimeType();
        if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
            entity.setChannelType(ChannelType.Phone);
        } else if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
            entity.setChannelType(ChannelType.Email);
        } else if (mimeType.equals("vnd.android.cursor.item/com.skype.android.chat.action")) {
            entity.setChannelType(ChannelType.Skype);
        } else if (mimeType.equals("vnd.android.cursor.item/vnd.com.whatsapp.voip.call")) {
            entity.setChannelType(ChannelType.WhatsApp);
        } else if (mimeType.equals("vnd.android.cursor.item/name")) {
            entity.setChannelType(ChannelType.NAME);
        } else {
            entity.setChannelType(ChannelType.NONE);
        }
    }
}
