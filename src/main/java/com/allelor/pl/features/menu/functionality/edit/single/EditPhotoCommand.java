/*
 * Starts the photo editing screen for one stored contact, then finishes the current activity when
 * finishActivity is set. The entity is looked up and handed to EditPhotoActivity.buildStartIntent.
 * When the lookup throws DAOException, the exception is logged and the screen is neither started
 * nor finished.
 */
package com.allelor.pl.features.menu.functionality.edit.single;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.editphoto.view.EditPhotoActivity;

public class EditPhotoCommand extends SingleCommand {
    private static final String TAG = "EditPhotoCommand";

    public EditPhotoCommand(Activity activity, long contactId, boolean finishActivity) {
        super(activity, contactId, finishActivity);
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute: ");
        try {
            ContactEntity contactEntity = ContactsHelper.getContactByContactId(activity, contactId);
            Intent startIntent = EditPhotoActivity.buildStartIntent(activity, contactEntity);
            activity.startActivity(startIntent);
            // finish is called only after the new screen has been requested.
            if (finishActivity) {
                activity.finish();
            }
        } catch (DAOException e) {
            Log.e(TAG, "execute: ", e);
        }
    }
}
