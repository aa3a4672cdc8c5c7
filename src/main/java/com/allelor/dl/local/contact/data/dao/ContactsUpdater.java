/*
 * Applies changes to contact and contact-channel rows in the app provider. Each public method
 * builds a list of update operations, each aimed at one row URI (the content URI plus the row id),
 * and sends the whole list in one applyBatch call. updateContact copies name and photo from a
 * device contact onto the linked stored contact, updatePhotoUri sets one column, and
 * updateContacts rewrites every listed column of each contact and of its channels.
 */
package com.allelor.dl.local.contact.data.dao;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.dl.local.provider.CanvyContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes to the Contacts content URI by applying ContentProviderOperation batches on the
 * com.allelor.provider authority.
 */
public class ContactsUpdater extends ContentCRUD {

    public ContactsUpdater(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.Contacts.CONTENT_URI;
    }

    private Uri getDefaultIdUri(long contactId) {
        // Row URIs are built by appending the id as a path segment, so id 42 addresses the content
        // URI followed by /42.
        return Uri.withAppendedPath(getDefaultUri(), String.valueOf(contactId));
    }

    private ContentProviderOperation.Builder getUpdateBuilder(long id) {
        return ContentProviderOperation.newUpdate(getDefaultIdUri(id));
    }

    /**
     * Builds a one-operation batch that touches only photo_uri and leaves the other columns as
     * stored.
     */
    public void updatePhotoUri(long contactId, String uri) throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        operationList.add(getUpdateBuilder(contactId)
                .withValue("photo_uri", uri)
                .build());

        getContentResolver().applyBatch("com.allelor.provider", operationList);
    }

    public void updateContact(final DeviceContactEntity deviceContact)
            throws RemoteException, OperationApplicationException, DAOException {
        // Finds the stored contact linked to this device contact id, then queues updates only for
        // fields that differ; the batch is still applied when nothing was queued.
        final ContactEntity contact = ContactsHelper.getContactByDeviceContactId(getContext(), deviceContact.getId());

        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        // The name comparison ignores case, so a change only in letter case, such as Ann to ANN,
        // is not written.
        if (!contact.getName().equalsIgnoreCase(deviceContact.getName())) {
            operationList.add(getUpdateBuilder(contact.getId())
                    .withValue("name", deviceContact.getName())
                    .build());
        }

        // Covers three photo cases: stored and device values differ ignoring case; stored is
        // non-null and device is null (equalsIgnoreCase(null) is false, so null is written);
        // stored is null and device has a value. When both are null, nothing is written.
        if ((contact.getPhotoUri() != null &&
                !contact.getPhotoUri().equalsIgnoreCase(deviceContact.getPhotoUri()))
                || (contact.getPhotoUri() == null && deviceContact.getPhotoUri() != null)) {
            operationList.add(getUpdateBuilder(contact.getId())
                    .withValue("photo_uri", deviceContact.getPhotoUri())
                    .build());
        }

        getContentResolver().applyBatch("com.allelor.provider", operationList);
    }

    public void updateContacts(List<ContactEntity> contacts)
            throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        // Each contact adds one update for its own row, then one update per channel row, all in
        // the same batch.
        for (ContactEntity contact : contacts) {
            // Booleans are stored as 1 or 0, matching the registered = 0 selection in
            // ContactsReader; initials are recomputed from the contact through ContactsHelper
            // rather than read from a field.
            operationList.add(
                    getUpdateBuilder(contact.getId())
                            .withValue("device_contact_id", contact.getDeviceContactId())
                            .withValue("lookup_key", contact.getLookupKey())
                            .withValue("name", contact.getName())
                            .withValue("initials", ContactsHelper.getContactInitials(contact))
                            .withValue("photo_uri", contact.getPhotoUri())
                            .withValue("created_date", contact.getCreatedDate())
                            .withValue("updated_date", contact.getUpdatedDate())
                            .withValue("restricted", contact.isRestricted() ? 1 : 0)
                            .withValue("registered", contact.isRegistered() ? 1 : 0)
                            .withValue("deleted", contact.getDeleted())
                            .build());

            for (ContactChannelEntity channel : contact.getContactChannelEntityList()) {
                // Each channel is addressed by its own id under the channel URI, and channel_type
                // stores the value from getValue() rather than the enum itself.
                operationList.add(ContentProviderOperation.newUpdate(
                        Uri.withAppendedPath(CanvyContracts.ContactChannel.CONTENT_URI, Long.toString(channel.getId())))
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
                        .build());
            }
        }

        // Operations go in list order, so each contact row comes before its channels.
        getContentResolver().applyBatch("com.allelor.provider", operationList);
    }
}
