/*
 * Hands a stored contact to the apps controller for insertion into the device contacts. Only the
 * first channel is read. A phone or SMS channel inserts by number; otherwise the name and that
 * first channel's data, passed as the email, are inserted. A missing contact raises DAOException,
 * which execute logs.
 */
package com.allelor.pl.features.menu.functionality.edit.single;

import android.app.Activity;
import android.util.Log;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.pl.features.startup.CanvyApp;

public class AddContactCommand extends SingleCommand {
    private static final String TAG = "AddContactCommand";

    public AddContactCommand(Activity activity, long contactId) {
        super(activity, contactId, false);
    }

    /**
     * Looks only at the first channel, so the channel list must be non-empty; an empty list throws
     * IndexOutOfBoundsException.
     */
    private static boolean containsPhone(ContactEntity contactEntity) {
        ChannelType channelType =
                contactEntity.getContactChannelEntityList().get(0).getChannelType();
        return channelType == ChannelType.Phone || channelType == ChannelType.SMS;
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute: ");
        try {
            addContactToNative();
        } catch (DAOException e) {
            Log.e(TAG, "execute: ", e);
        }
    }

    private void addContactToNative() throws DAOException {
        ContactEntity contactEntity = ContactsHelper.getContactByContactId(activity, contactId);
        if (contactEntity == null) {
            throw new DAOException(String.format("Entity with contactId %s is empty", contactId));
        }
        if (containsPhone(contactEntity)) {
            String phone =
                    contactEntity.getContactChannelEntityList().get(0).getData();
            // The phone branch passes only the number, without the name.
            CanvyApp.getAppsController().insertContactPhoneWithResult(activity, phone);
        } else {
            String name = contactEntity.getName();
            String email =
                    contactEntity.getContactChannelEntityList().get(0).getData();
            // Here the first channel's data is sent as the email, whatever its type.
            CanvyApp.getAppsController().insertContactNameWithResult(activity, name, email);
        }
    }
}
