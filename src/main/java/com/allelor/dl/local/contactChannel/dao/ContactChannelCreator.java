/*
 * Builds inserts for the contact channel table from a ContactChannelEntity, mapping each entity
 * field to a column. The operation can be applied at once or handed back to a caller that puts it
 * in a larger batch. In the second case, the row is tied to a contact inserted earlier in that
 * same batch through a back reference rather than a known contact id.
 */
package com.allelor.dl.local.contactChannel.dao;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.provider.CanvyContracts;

import java.util.ArrayList;

public class ContactChannelCreator extends ContentCRUD
{
    public ContactChannelCreator(Context ctx)
    {
        super(ctx);
    }

    @Override
    protected Uri getDefaultUri()
    {
        return CanvyContracts.ContactChannel.CONTENT_URI;
    }

    /**
     * Each call starts a fresh builder aimed at the contact channel URI, so separate operations
     * never share column values.
     */
    private ContentProviderOperation.Builder insertBuilder()
    {
        return ContentProviderOperation.newInsert(getDefaultUri());
    }

    /**
     * Wraps the single insert in a one-element batch so that any provider failure reaches the
     * caller as RemoteException or OperationApplicationException.
     */
    public void insertContactAccount(ContactChannelEntity contactAccountEntity) throws RemoteException,
            OperationApplicationException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(insertBuilder()
                .withValue("contact_id", contactAccountEntity.getContactId())
                .withValue("data", contactAccountEntity.getData())
                .withValue("display_name", contactAccountEntity.getDisplayName())
                .withValue("channel_type", contactAccountEntity.getChannelType().getValue())
                .withValue("account_type", contactAccountEntity.getAccountType())
                .withValue("mime_type", contactAccountEntity.getMimeType())
                .withValue("protocol", contactAccountEntity.getProtocol())
                .withValue("interactions_in", contactAccountEntity.getInteractionsIn())
                .withValue("interactions_out", contactAccountEntity.getInteractionsOut())
                .withValue("interactions_new", contactAccountEntity.getInteractionsNew())
                .withValue("last_event_date", contactAccountEntity.getLastEventDate())
                .withValue("last_missed_date", contactAccountEntity.getLastMissedDate())
                .withValue("deleted", contactAccountEntity.getDeleted())
                .build());
        // The batch goes to the authority named by this string literal, not to one taken from
        // getDefaultUri().
        getContentResolver().applyBatch("com.allelor.provider", ops);
    }


    /**
     * contactRowReference is the position of an earlier operation in the caller's batch, not a row
     * id. For example, if the contact insert is operation 0, passing 0 sets contact_id to the id
     * parsed from that operation's resulting URI.
     */
    public ContentProviderOperation getInsertOperationFromChannel(int contactRowReference, ContactChannelEntity channel)
    {
        return insertBuilder()
                .withValueBackReference("contact_id", contactRowReference)
                .withValue("data", channel.getData())
                .withValue("display_name", channel.getDisplayName())
                .withValue("channel_type", channel.getChannelType().getValue())
                .withValue("account_type", channel.getAccountType())
                .withValue("mime_type", channel.getMimeType())
                .withValue("protocol", channel.getProtocol())
                .withValue("interactions_in", channel.getInteractionsIn())
                .withValue("interactions_out", channel.getInteractionsOut())
                .withValue("interactions_new", channel.getInteractionsNew())
                .withValue("last_event_date", channel.getLastEventDate())
                .withValue("last_missed_date", channel.getLastMissedDate())
                .withValue("deleted", channel.getDeleted())
                .build();
    }
}
