/*
 * Gives a static entry point to the contact channel data layer. Calls that touch stored data
 * create a new reader, creator, deleter or updater from the given Context and delegate to it, so
 * nothing is cached between calls. Other methods work only in memory: they copy fields between
 * entities, build ContentValues, or build update, insert and delete operations for a caller to
 * apply together in one batch. getUpdateValues or getAllValues feed getUpdateOperation and
 * getInsertOperation.
 */
package com.allelor.dl.local.contactChannel.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.base.ContentHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.builders.ContactChannelBuilder;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.NotificationStatus;
import com.allelor.util.CanvyUtils;

import java.util.List;

public class ContactChannelHelper extends ContentHelper
{
    /**
     * Read methods let DAOException from the reader propagate unchanged.
     */
    public static List<ContactChannelEntity> getContactChannelsForContactId(Context ctx, long contactId) throws DAOException {
        return new ContactChannelReader(ctx).getContactChannelsForContactId(contactId);
    }

    public static List<Channel> getChannelsForContactId(Context ctx, long contactId) throws DAOException {
        return new ContactChannelReader(ctx).getChannelsForContactId(contactId);
    }

    public static List<Channel> getMatchingChannels(Context ctx, ChannelType channelType, String mimeType, String data)
            throws DAOException {
        return new ContactChannelReader(ctx).getMatchingChannels(channelType, mimeType, data);
    }

    public static List<NotificationStatus> getAllChannelNotificationStatusesForContactId(Context ctx, long contactId)
            throws DAOException {
        return new ContactChannelReader(ctx).getAllChannelNotificationStatusesForContactId(contactId);
    }

    public static List<NotificationStatus> getChannelsNotificationStatusForContactId(Context ctx, long contactId)
            throws DAOException {
        return new ContactChannelReader(ctx).getChannelsNotificationStatusForContactId(contactId);
    }

    public static List<Long> getAllIdsForContactId(Context ctx, long contactId) throws DAOException {
        return new ContactChannelReader(ctx).getAllIdsForContactId(contactId);
    }

    /**
     * The row is written immediately as its own batch, not queued with other operations.
     */
    public static void insertContactAccount(Context ctx, ContactChannelEntity contactAccountEntity)
            throws RemoteException, OperationApplicationException {
        new ContactChannelCreator(ctx).insertContactAccount(contactAccountEntity);
    }

    /**
     * Clears the whole table for every contact, not just one contact.
     */
    public static void deleteAllContactAccounts(Context ctx)
    {
        new ContactChannelDeleter(ctx).deleteAllContactAccounts();
    }

    /**
     * The update is applied at once. Use getUpdateOperation instead when it must be part of a
     * larger batch.
     */
    public static void updateContactAccountValues(Context ctx, long id, ContentValues values)
            throws RemoteException, OperationApplicationException {
        new ContactChannelUpdater(ctx).updateContactAccountValues(id, values);
    }

    /**
     * Mutates baseContact's channel list in place by appending a new entity; otherContact itself
     * is left unchanged.
     */
    public static void copyAndAddFacebookAccountData(ContactEntity baseContact, ContactChannelEntity otherContact)
    {
        baseContact.getContactChannelEntityList().add(createFacebookContactAccount(otherContact));
    }

    /**
     * Copies only the interaction level, the three interaction counts and the two dates. The
     * target's identity fields, type and deleted flag stay as they were.
     */
    public static void copyContactChannelData(ContactChannelEntity source, ContactChannelEntity target)
    {
        target.setInteractionLevel(source.getInteractionLevel());
        target.setInteractionsIn(source.getInteractionsIn());
        target.setInteractionsOut(source.getInteractionsOut());
        target.setInteractionsNew(source.getInteractionsNew());
        target.setLastEventDate(source.getLastEventDate());
        target.setLastMissedDate(source.getLastMissedDate());
    }

    /**
     * Forces the channel type to Facebook whatever base's type is. Protocol, contact id and
     * deleted are not copied from base, so the new entity keeps whatever the builder gives them.
     */
    public static ContactChannelEntity createFacebookContactAccount(ContactChannelEntity base)
    {
        ContactChannelEntity ret = new ContactChannelBuilder()
                .setMimeType(base.getMimeType())
                .setAccountType(base.getAccountType())
                .setChannelType(ChannelType.Facebook)
                .setData(base.getData())
                .setDisplayName(base.getDisplayName())
                .createContactAccount();
        copyContactChannelData(base, ret);

        return ret;
    }

    /**
     * Returns the first channel in list order whose type matches, or an empty Optional when none
     * does.
     */
    public static Optional<ContactChannelEntity> extractFirstContactAccountWithType(ContactEntity contactEntity, ChannelType channelType)
    {
        return Stream.of(contactEntity.getContactChannelEntityList())
                .filter(cca -> cca.getChannelType() == channelType)
                .findFirst();

    }

    /**
     * Targets one row by appending the id to the URI. Pairing it with getUpdateValues writes only
     * the columns that changed.
     */
    public static ContentProviderOperation getUpdateOperation(long contactAccountId, ContentValues values)
    {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                Uri.withAppendedPath(CanvyContracts.ContactChannel.CONTENT_URI,
                        Long.toString(contactAccountId)));
        addValuesToOperationBuilder(values, builder);
        return builder.build();
    }

    /**
     * Builds an insert with exactly the given values, such as those from getAllValues. Unlike
     * ContactChannelCreator, it sets contact_id as a plain value, not a back reference.
     */
    public static ContentProviderOperation getInsertOperation(ContentValues values) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(
                CanvyContracts.ContactChannel.CONTENT_URI);
        addValuesToOperationBuilder(values, builder);

        return builder.build();
    }

    /**
     * Despite its name, contactRowId is used as a batch index for the back reference, not as a
     * database id.
     */
    public static ContentProviderOperation getInsertOperationFromChannel(Context ctx, int contactRowId, ContactChannelEntity channel)
    {
        return new ContactChannelCreator(ctx).getInsertOperationFromChannel(contactRowId, channel);
    }

    /**
     * Deletes a single row, addressed by appending its id to the contact channel URI.
     */
    public static ContentProviderOperation getDeleteOperation(long id)
    {
        return ContentProviderOperation.newDelete(
                Uri.withAppendedPath(CanvyContracts.ContactChannel.CONTENT_URI,
                        Long.toString(id))).build();
    }

    /**
     * Only columns that differ are added. For example, if only interactionsIn goes from 3 to 5,
     * the result holds just interactions_in=5, and it is empty when nothing differs. The text
     * fields are compared ignoring case, so changing "Alice" to "alice" produces no update for
     * that column.
     */
    public static ContentValues getUpdateValues(ContactChannelEntity newChannel, ContactChannelEntity oldChannel)
    {
        ContentValues values = new ContentValues();
        if(oldChannel.getContactId() != newChannel.getContactId())
            values.put("contact_id", newChannel.getContactId());
        if(!CanvyUtils.Text.equalsIgnoreCase(oldChannel.getData(), newChannel.getData()))
            values.put("data", newChannel.getData());
        if(!CanvyUtils.Text.equalsIgnoreCase(oldChannel.getDisplayName(), newChannel.getDisplayName()))
            values.put("display_name", newChannel.getDisplayName());
        // Types are compared as enums, but the stored value is getValue(), which matches what the
        // inserts write.
        if(oldChannel.getChannelType() != newChannel.getChannelType())
            values.put("channel_type", newChannel.getChannelType().getValue());
        if(!CanvyUtils.Text.equalsIgnoreCase(oldChannel.getAccountType(), newChannel.getAccountType()))
            values.put("account_type", newChannel.getAccountType());
        if(!CanvyUtils.Text.equalsIgnoreCase(oldChannel.getMimeType(), newChannel.getMimeType()))
            values.put("mime_type", newChannel.getMimeType());
        if(oldChannel.getProtocol() != newChannel.getProtocol())
            values.put("protocol", newChannel.getProtocol());
        if(oldChannel.getInteractionsIn() != newChannel.getInteractionsIn())
            values.put("interactions_in", newChannel.getInteractionsIn());
        if(oldChannel.getInteractionsOut() != newChannel.getInteractionsOut())
            values.put("interactions_out", newChannel.getInteractionsOut());
        if(oldChannel.getInteractionsNew() != newChannel.getInteractionsNew())
            values.put("interactions_new", newChannel.getInteractionsNew());
        if(oldChannel.getLastEventDate() != newChannel.getLastEventDate())
            values.put("last_event_date", newChannel.getLastEventDate());
        if(oldChannel.getLastMissedDate() != newChannel.getLastMissedDate())
            values.put("last_missed_date", newChannel.getLastMissedDate());
        if(oldChannel.getDeleted() != newChannel.getDeleted())
            values.put("deleted", newChannel.getDeleted());

        return values;
    }

    /**
     * Unlike getUpdateValues, all thirteen columns are put unconditionally, which suits a full
     * insert through getInsertOperation.
     */
    public static ContentValues getAllValues(ContactChannelEntity newChannel)
    {
        ContentValues values = new ContentValues();
        values.put("contact_id", newChannel.getContactId());
        values.put("data", newChannel.getData());
        values.put("display_name", newChannel.getDisplayName());
        values.put("channel_type", newChannel.getChannelType().getValue());
        values.put("account_type", newChannel.getAccountType());
        values.put("mime_type", newChannel.getMimeType());
        values.put("protocol", newChannel.getProtocol());
        values.put("interactions_in", newChannel.getInteractionsIn());
        values.put("interactions_out", newChannel.getInteractionsOut());
        values.put("interactions_new", newChannel.getInteractionsNew());
        values.put("last_event_date", newChannel.getLastEventDate());
        values.put("last_missed_date", newChannel.getLastMissedDate());
        values.put("deleted", newChannel.getDeleted());

        return values;
    }

    /**
     * Delegates the whole list to the updater in one call; any batch failure is thrown to the
     * caller.
     */
    public static void updateInteractionInfo(Context mContext, List<ContactChannelEntity> channels)
            throws RemoteException, OperationApplicationException {
        new ContactChannelUpdater(mContext).updateInteractionInfo(channels);
    }
}
