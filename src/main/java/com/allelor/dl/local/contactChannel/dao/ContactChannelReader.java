/*
 * Reads contact channel rows from the app's content provider and turns them into entity lists,
 * channel lists or notification statuses. The package-level and public methods mostly build a
 * contact_id selection and hand it to a private worker. Each worker opens a cursor through the
 * inherited ContentReader helpers, walks every row and closes the cursor before returning. The
 * channel workers convert the stored integer channel type into the domain ChannelType, normalize
 * phone data for CALL and SMS, and drop repeated (data, type) pairs so each appears once. An empty
 * result is returned as an empty list or map, never as null.
 */
package com.allelor.dl.local.contactChannel.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.common.utils.PhoneNormalizeHelper;
import com.allelor.dl.local.base.ContentReader;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.NotificationStatus;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactChannelReader extends ContentReader {

    public ContactChannelReader(Context parent) {
        super(parent);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.ContactChannel.CONTENT_URI;
    }

    /**
     * No default sort order is given. The dedup loops below keep the first row they meet for each
     * (data, type) pair, so which row id survives depends on the order the cursor yields rows.
     */
    @Override
    protected String getDefaultSortOrder() {
        return null;
    }

    /**
     * Unlike the method below, returns a status for every channel row of the contact, whatever its
     * counters hold.
     */
    List<NotificationStatus> getAllChannelNotificationStatusesForContactId(long contactId) throws DAOException {
        return getAllChannelNotificationStatusesForSelection("(contact_id = ?)", new String[]{contactId + ""});
    }

    /**
     * Returns statuses only for the contact's channels that pass the new-interactions and
     * missed-date filter in the worker.
     */
    List<NotificationStatus> getChannelsNotificationStatusForContactId(long contactId) throws DAOException {
        return getChannelsNotificationStatusForSelection("(contact_id = ?)", new String[]{contactId + ""});
    }

    List<ContactChannelEntity> getContactChannelsForContactId(long contactId) throws DAOException {
        return getContactChannelsForSelection("(contact_id = ?)", new String[]{contactId + ""});
    }

    /**
     * Returns the full channel list for all types, deduplicated. Compare
     * getBasicChannelsForContactId, which keeps only call, SMS, email and WhatsApp channels.
     */
    List<Channel> getChannelsForContactId(long contactId) throws DAOException {
        return getChannelsForSelection("(contact_id = ?)", new String[]{contactId + ""});
    }

    public List<Channel> getBasicChannelsForContactId(long contactId) throws DAOException {
        return getBasicChannelsForSelection("(contact_id = ?)", new String[]{contactId + ""});
    }

    /**
     * Matches rows of the given stored type whose display name or data exactly equals either name.
     * The five arguments fill the placeholders in order: type value, firstName, lastName,
     * firstName, lastName.
     */
    List<Channel> getMatchingChannels(ChannelType channelType, String firstName, String lastName) throws DAOException {
        return getChannelsForSelection("(channel_type = ?  AND ( display_name = ? OR display_name = ? OR data = ? OR data = ? ) )",
                new String[]{String.valueOf(channelType.getValue()), firstName, lastName, firstName, lastName});
    }

    /**
     * Queries the channel URI directly with the full projection rather than through the selection
     * helper, and collects row ids. Ids of zero or below are skipped, and a missing _id column
     * yields an empty list.
     */
    List<Long> getAllIdsForContactId(long id) throws DAOException {
        List<Long> ids = new ArrayList<Long>();

        Cursor cursor = getCursor(CanvyContracts.ContactChannel.CONTENT_URI, CanvyContracts.ContactChannel.PROJECTION_ALL, "(contact_id = ?)", new String[]{String.valueOf(id)}, null);
        // moveToFirst is false for an empty cursor. Without this early return, the do-while below
        // would read a row that does not exist.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return ids;
        }

        do {
            int _IdIndex = cursor.getColumnIndex("_id");
            if (_IdIndex != -1) {
                long contactChannelId = cursor.getLong(_IdIndex);
                if (contactChannelId > 0) {
                    ids.add(contactChannelId);
                }
            }
        } while (cursor.moveToNext());
        cursor.close();
        return ids;
    }


    /**
     * Unlike the other workers, this one hands row mapping to DeviceContactChannelMapper. That
     * mapper keeps the raw stored channel type and does no phone normalization or dedup.
     */
    private List<ContactChannelEntity> getContactChannelsForSelection(String selection, String[] args) throws DAOException {
        List<ContactChannelEntity> contactAccounts = null;
        Cursor cursor = getCursorForSelection(selection, args);
        // The mapper rewinds to the first row itself, so this check only decides whether to call
        // it.
        if (cursor.moveToFirst()) {
            contactAccounts = DeviceContactChannelMapper.toContactAccountList(cursor);
        }
        cursor.close();
        // An empty cursor leaves the list null; it is replaced with an empty list so callers never
        // receive null.
        if (contactAccounts == null) {
            contactAccounts = new ArrayList<ContactChannelEntity>();
        }
        return contactAccounts;

    }

    /**
     * Builds one Channel per distinct (data, type) pair for the selection. The stored integer goes
     * through ChannelType.fromInteger and then ContactsChannelsMapper.map into the domain
     * ChannelType. When the channel_type column is absent, the type falls back to NOT_SUPPORTED.
     */
    private List<Channel> getChannelsForSelection(String selection, String[] args) throws DAOException {
        PhoneNormalizeHelper phoneMapper = new PhoneNormalizeHelper(getContext());

        Cursor sCursor = getCursorForSelection(selection, args);
        List<Channel> channels = new ArrayList<Channel>();
        SparseBooleanArray processedData = new SparseBooleanArray();

        if (!sCursor.moveToFirst()) {
            sCursor.close();
            return channels;
        }

        String normalizedData;
        do {
            // Column indexes are looked up on each row. An index of -1 means the projection lacks
            // that column, and the field keeps its default: id 0, data null.
            int _IdIndex = sCursor.getColumnIndex("_id");
            int dataIndex = sCursor.getColumnIndex("data");
            int displayNameIndex = sCursor.getColumnIndex("display_name");
            int typeIndex = sCursor.getColumnIndex("channel_type");

            long id = 0;
            String data = null;
            com.allelor.entities.channel.ChannelType type = com.allelor.entities.channel.ChannelType.NOT_SUPPORTED;
            if (_IdIndex != -1) {
                id = sCursor.getLong(_IdIndex);
            }
            if (dataIndex != -1) {
                data = CanvyUtils.Text.intern(sCursor.getString(dataIndex));
            }
            if (displayNameIndex != -1) {
                CanvyUtils.Text.intern(sCursor.getString(displayNameIndex));
            }
            if (typeIndex != -1) {
                type = ContactsChannelsMapper.map(ChannelType.fromInteger(sCursor.getInt(typeIndex)));
            }
            // Phone-based types are normalized before dedup, so numbers the helper normalizes to
            // the same string count as one channel under CALL or SMS.
            switch (type) {
                case CALL:
                case SMS:
                    normalizedData = phoneMapper.getNormalized(data);
                    data = normalizedData;
                    break;
                default:
                    break;
            }
            if (!processedData.get(getHashCode(data, type))) {
                processedData.put(getHashCode(data, type), true);
                channels.add(new Channel(id, type, data));
            }

        } while (sCursor.moveToNext());
        sCursor.close();

        return channels;
    }


    /**
     * Same flow as getChannelsForSelection, but only CALL, SMS, EMAIL and WHATSAPP rows are kept.
     * Rows of any other domain type, including NOT_SUPPORTED, are skipped before the dedup check.
     */
    private List<Channel> getBasicChannelsForSelection(String selection, String[] args) throws DAOException {
        PhoneNormalizeHelper phoneMapper = new PhoneNormalizeHelper(getContext());
        String normalizedData;
        Cursor sCursor = getCursorForSelection(selection, args);
        List<Channel> channels = new ArrayList<Channel>();

        SparseBooleanArray processedData = new SparseBooleanArray();

        if (!sCursor.moveToFirst()) {
            sCursor.close();
            return channels;
        }

        do {
            int _IdIndex = sCursor.getColumnIndex("_id");
            int dataIndex = sCursor.getColumnIndex("data");
            int typeIndex = sCursor.getColumnIndex("channel_type");

            long id = 0;
            String data = null;
            com.allelor.entities.channel.ChannelType type = com.allelor.entities.channel.ChannelType.NOT_SUPPORTED;
            if (_IdIndex != -1) {
                id = sCursor.getLong(_IdIndex);
            }
            if (dataIndex != -1) {
                data = CanvyUtils.Text.intern(sCursor.getString(dataIndex));
            }
            if (typeIndex != -1) {
                type = ContactsChannelsMapper.map(ChannelType.fromInteger(sCursor.getInt(typeIndex)));
            }
            if (type == com.allelor.entities.channel.ChannelType.CALL
                    || type == com.allelor.entities.channel.ChannelType.SMS
                    || type == com.allelor.entities.channel.ChannelType.EMAIL
                    || type == com.allelor.entities.channel.ChannelType.WHATSAPP) {
                switch (type) {
                    case CALL:
                    case SMS:
                        normalizedData = phoneMapper.getNormalized(data);
                        data = normalizedData;
                        break;
                    default:
                        break;
                }
                if (!processedData.get(getHashCode(data, type))) {
                    processedData.put(getHashCode(data, type), true);
                    Channel channel = new Channel(id, type, data);
                    channels.add(channel);
                }

            }

        } while (sCursor.moveToNext());
        sCursor.close();

        return channels;
    }

    /**
     * Loads channels for several contacts in one query and groups them by contact id. A contact
     * with no rows gets no map entry, so callers must handle a missing key rather than an empty
     * list.
     */
    public Map<Long, List<Channel>> getMultipleContactsChannels(List<Long> contactsIds) throws DAOException {
        // Adds one placeholder per id. For ids [5, 9, 12] the selection becomes (contact_id IN (
        // ?,?,?)) and args becomes {"5","9","12"}.
        String selection = "(contact_id IN ( " + TextUtils.join(",", Collections.nCopies(contactsIds.size(), "?")) + "))";

        String[] args = new String[contactsIds.size()];
        for (int i = 0; i < contactsIds.size(); i++) {
            args[i] = String.valueOf(contactsIds.get(i));
        }

        PhoneNormalizeHelper phoneMapper = new PhoneNormalizeHelper(getContext());

        String normalizedData;
        Cursor sCursor = getCursorForSelection(selection, args);
        Map<Long, List<Channel>> channelsMap = new HashMap<Long, List<Channel>>();

        Map<Long, SparseBooleanArray> processedData = new HashMap<Long, SparseBooleanArray>();

        if (!sCursor.moveToFirst()) {
            sCursor.close();
            return channelsMap;
        }

        do {
            int _IdIndex = sCursor.getColumnIndex("_id");
            int contactIndex = sCursor.getColumnIndex("contact_id");
            int dataIndex = sCursor.getColumnIndex("data");
            int displayNameIndex = sCursor.getColumnIndex("display_name");
            int typeIndex = sCursor.getColumnIndex("channel_type");


            long id = 0, contactId = 0;
            String data = null;
            com.allelor.entities.channel.ChannelType type = com.allelor.entities.channel.ChannelType.NOT_SUPPORTED;
            if (_IdIndex != -1) {
                id = sCursor.getLong(_IdIndex);
            }
            // If the contact_id column is absent, contactId stays 0 and every row is grouped under
            // key 0.
            if (contactIndex != -1) {
                contactId = sCursor.getLong(contactIndex);
            }
            if (dataIndex != -1) {
                data = CanvyUtils.Text.intern(sCursor.getString(dataIndex));
            }
            if (displayNameIndex != -1) {
                CanvyUtils.Text.intern(sCursor.getString(displayNameIndex));
            }
            if (typeIndex != -1) {
                type = ContactsChannelsMapper.map(ChannelType.fromInteger(sCursor.getInt(typeIndex)));
            }
            switch (type) {
                case CALL:
                case SMS:
                    normalizedData = phoneMapper.getNormalized(data);
                    data = normalizedData;
                    break;
                default:
                    break;
            }
            // Each contact has its own seen-set. A (data, type) pair shared by two contacts is
            // listed under each of them.
            SparseBooleanArray contactProcessed = processedData.get(contactId);
            if (contactProcessed == null) {
                contactProcessed = new SparseBooleanArray();
                processedData.put(contactId, contactProcessed);
            }
            if (!contactProcessed.get(getHashCode(data, type))) {
                contactProcessed.put(getHashCode(data, type), true);
                if (channelsMap.get(contactId) == null) {
                    channelsMap.put(contactId, new ArrayList<Channel>());
                }
                channelsMap.get(contactId).add(new Channel(id, type, data));
            }

        } while (sCursor.moveToNext());
        sCursor.close();
        return channelsMap;
    }

    /**
     * Builds a NotificationStatus from id, new-interaction count, last missed date and last event
     * date for each row. Any absent column defaults to 0.
     */
    private List<NotificationStatus> getAllChannelNotificationStatusesForSelection(String selection, String[] args) throws DAOException {
        Cursor cursor = getCursorForSelection(selection, args);

        List<NotificationStatus> result = new ArrayList<NotificationStatus>();

        if (!cursor.moveToFirst()) {
            cursor.close();
            return result;
        }

        do {
            long id = 0;
            int interactionsNew = 0;
            long lastMissedDate = 0;
            int idIndex = cursor.getColumnIndex("_id");
            int interactionsNewIndex = cursor.getColumnIndex("interactions_new");
            int lastMissedDateIndex = cursor.getColumnIndex("last_missed_date");
            int lastEventDateIndex = cursor.getColumnIndex("last_event_date");
            if (idIndex != -1) {
                id = cursor.getLong(idIndex);
            }
            if (interactionsNewIndex != -1) {
                interactionsNew = cursor.getInt(interactionsNewIndex);
            }
            if (lastMissedDateIndex != -1) {
                lastMissedDate = cursor.getLong(lastMissedDateIndex);
            }
            long lastEventDate = 0;
            if (lastEventDateIndex != -1) {
                lastEventDate = cursor.getLong(lastEventDateIndex);
            }

            NotificationStatus status = new NotificationStatus(id, interactionsNew, lastMissedDate, lastEventDate);
            result.add(status);
        } while (cursor.moveToNext());
        cursor.close();

        return result;

    }


    /**
     * Reads rows the same way as the method above, but adds only rows that pass the check below.
     */
    private List<NotificationStatus> getChannelsNotificationStatusForSelection(String selection, String[] args) throws DAOException {
        Cursor cursor = getCursorForSelection(selection, args);

        List<NotificationStatus> result = new ArrayList<NotificationStatus>();

        if (!cursor.moveToFirst()) {
            cursor.close();
            return result;
        }

        do {
            long id = 0;
            int interactionsNew = 0;
            long lastMissedDate = 0;
            int idIndex = cursor.getColumnIndex("_id");
            int interactionsNewIndex = cursor.getColumnIndex("interactions_new");
            int lastMissedDateIndex = cursor.getColumnIndex("last_missed_date");
            int lastEventDateIndex = cursor.getColumnIndex("last_event_date");
            if (idIndex != -1) {
                id = cursor.getLong(idIndex);
            }
            if (interactionsNewIndex != -1) {
                interactionsNew = cursor.getInt(interactionsNewIndex);
            }
            if (lastMissedDateIndex != -1) {
                lastMissedDate = cursor.getLong(lastMissedDateIndex);
            }
            long lastEventDate = 0;
            if (lastEventDateIndex != -1) {
                lastEventDate = cursor.getLong(lastEventDateIndex);
            }

            // Only channels with unseen missed interactions are reported
            if (interactionsNew > 0 && lastMissedDate > 0) {
                NotificationStatus status = new NotificationStatus(id, interactionsNew, lastMissedDate, lastEventDate);
                result.add(status);
            }
        } while (cursor.moveToNext());
        cursor.close();

        return result;
    }


    /**
     * Combines the two hashes as 31 times the data hash plus the type hash. Enum hash codes are
     * identity based, so keys are only comparable within one run. That is enough here, because
     * each seen-set lives for a single call.
     */
    private int getHashCode(String data, com.allelor.entities.channel.ChannelType channelType) {
        return (31 * data.hashCode() + channelType.hashCode());
    }


}
