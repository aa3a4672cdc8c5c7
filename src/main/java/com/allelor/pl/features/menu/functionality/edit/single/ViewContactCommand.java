/*
 * Shows the device contact view for a stored contact. The entity's device contact id becomes a
 * contacts lookup URI, which is handed to the apps controller. A missing contact returns without
 * launching anything, and a DAOException is logged.
 */
package com.allelor.pl.features.menu.functionality.edit.single;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.pl.features.startup.CanvyApp;

public class ViewContactCommand extends SingleCommand {
    private static final String TAG = "ViewContactCommand";

    public ViewContactCommand(Activity activity, long contactId) {
        super(activity, contactId, false);
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute: ");
        try {
            ContactEntity contactEntity = ContactsHelper.getContactByContactId(activity, contactId);
            if (contactEntity == null) {
                return;
            }
            Uri contactUri = DeviceContactsHelper.getContactsLookupUri(activity,
                    contactEntity.getDeviceContactId());
            CanvyApp.getAppsController()
                    .editContactWithResult(activity, contactUri, Intent.ACTION_VIEW);
        } catch (DAOException e) {
            Log.e(TAG, "editContact: ", e);
        }
    }
}
