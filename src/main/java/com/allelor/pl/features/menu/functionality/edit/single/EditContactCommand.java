/*
 * Opens the device contact editor for a stored contact. The entity's device contact id is turned
 * into a contacts lookup URI, which is passed with ACTION_EDIT to the apps controller. A missing
 * contact returns silently, while a DAOException is only logged.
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

public class EditContactCommand extends SingleCommand {
    private static final String TAG = "EditContactCommand";

    public EditContactCommand(Activity activity, long contactId) {
        super(activity, contactId, false);
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute: ");
        try {
            ContactEntity contactEntity = ContactsHelper.getContactByContactId(activity, contactId);
            if (contactEntity == null) {
                // With no entity there is no device contact id to build a URI from, so nothing is
                // launched.
                return;
            }
            Uri contactUri = DeviceContactsHelper.getContactsLookupUri(activity,
                    contactEntity.getDeviceContactId());
            CanvyApp.getAppsController()
                    .editContactWithResult(activity, contactUri, Intent.ACTION_EDIT);
        } catch (DAOException e) {
            Log.e(TAG, "editContact: ", e);
        }
    }
}
