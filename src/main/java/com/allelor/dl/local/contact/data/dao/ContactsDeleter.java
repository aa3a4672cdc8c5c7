/*
 * Deletes contacts and their channels from the provider in one batch. For each contact, the list
 * holds a delete of the contact row by its _id, followed by one delete per channel by the
 * channel's own _id. Only channels present in the entity's channel list are removed.
 */
package com.allelor.dl.local.contact.data.dao;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.provider.CanvyContracts;

import java.util.ArrayList;
import java.util.List;

public class ContactsDeleter extends ContentCRUD {

    public ContactsDeleter(Context context) {
        super(context);
    }

    public void deleteContacts(List<ContactEntity> contacts) throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> operations = getDeleteContactsOperations(contacts);
        // Calls the resolver directly instead of going through ContentCRUD.applyBatch; both use
        // the same provider authority.
        getContentResolver().applyBatch("com.allelor.provider", operations);
    }

    /**
     * Ids are bound as string arguments: id 42 gives the selection "_id = ? " with the argument
     * "42". A contact with three channels adds four operations.
     */
    public ArrayList<ContentProviderOperation> getDeleteContactsOperations(List<ContactEntity> contacts) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (ContactEntity contact : contacts) {
            operations.add(ContentProviderOperation.newDelete(CanvyContracts.Contacts.CONTENT_URI)
                    .withSelection("_id = ? ", new String[]{Long.toString(contact.getId())})
                    .build());

            for (ContactChannelEntity channelEntity : contact.getContactChannelEntityList()) {
                operations.add(ContentProviderOperation.newDelete(CanvyContracts.ContactChannel.CONTENT_URI)
                        .withSelection("_id = ? ", new String[]{Long.toString(channelEntity.getId())})
                        .build());
            }
        }
        return operations;
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.Contacts.CONTENT_URI;
    }
}
