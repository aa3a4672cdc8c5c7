/*
 * Builds one batch that inserts contacts into the Contacts table together with their channels, and
 * applies it under the provider authority. Each contact insert is followed directly by its channel
 * inserts. Those channel inserts refer back to the contact row by the batch index of the contact's
 * insert operation, so the order of the list must not change.
 */
package com.allelor.dl.local.contact.data.dao;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.provider.CanvyContracts;

import java.util.ArrayList;
import java.util.List;

public class ContactsCreator extends ContentCRUD {

    public ContactsCreator(Context context) {
        super(context);
    }

    /**
     * Contacts must be inserted with a back reference.
     * */
    public void insertContacts(List<ContactEntity> contacts) throws RemoteException, OperationApplicationException {
        applyBatch("com.allelor.provider", getInsertContactsOperations(getContext(), contacts));
    }

    /**
     * currentOperationId always holds the index in the operations list where the current contact's
     * insert sits. Example: contact A with two channels fills indices 0, 1 and 2, with both
     * channels pointing to 0. Contact B then starts at index 3.
     */
    public ArrayList<ContentProviderOperation> getInsertContactsOperations(Context context, List<ContactEntity> contacts) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        int currentOperationId = 0;

        for (ContactEntity contact : contacts) {
            operations.add(getInsertOperationFromContact(contact));
            int operationIndex = 0;
            for (ContactChannelEntity channelEntity : contact.getContactChannelEntityList()) {
                operations.add(ContactChannelHelper.getInsertOperationFromChannel(context, currentOperationId, channelEntity));
                ++operationIndex;
            }
            // Without this increment, the next contact's channels would point at the previous
            // contact's last channel operation instead of their own contact.
            ++operationIndex; //Accounts for the contact insert operation added before its channels
            currentOperationId = currentOperationId + operationIndex;
        }
        return operations;
    }

    /**
     * Boolean flags are stored as 1 or 0; the other columns take the entity's values as they are.
     */
    private ContentProviderOperation getInsertOperationFromContact(ContactEntity contact) {
        return ContentProviderOperation
                .newInsert(getDefaultUri())
                .withValue("device_contact_id", contact.getDeviceContactId())
                .withValue("lookup_key", contact.getLookupKey())
                .withValue("name", contact.getName())
                .withValue("initials", contact.getInitials())
                .withValue("photo_uri", contact.getPhotoUri())
                .withValue("created_date", contact.getCreatedDate())
                .withValue("updated_date", contact.getUpdatedDate())
                .withValue("restricted", contact.isRestricted()? 1: 0)
                .withValue("registered", contact.isRegistered()? 1: 0)
                .withValue("deleted", contact.getDeleted())
        .build();
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.Contacts.CONTENT_URI;
    }
}
