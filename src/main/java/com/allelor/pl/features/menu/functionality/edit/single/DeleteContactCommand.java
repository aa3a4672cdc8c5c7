/*
 * Deletes one device contact after the user confirms in a yes/no dialog. execute only shows the
 * dialog. The positive button calls deleteContact, then finishes the activity when finishActivity
 * is set. deleteContact is public, so callers such as the multi-contact delete can skip the
 * dialog.
 */
package com.allelor.pl.features.menu.functionality.edit.single;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.pl.ui.dialogs.CanvyYesNoDialog;

public class DeleteContactCommand extends SingleCommand {
    private static final String TAG = "DeleteContactCommand";

    public DeleteContactCommand(Activity activity, long contactId, boolean finishActivity) {
        super(activity, contactId, finishActivity);
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        showAskDialog();
    }

    private void showAskDialog() {
        CanvyYesNoDialog.createAndShow(activity, R.drawable.ic_delete_white,
                activity.getString(R.string.delete_contact),
                activity.getString(R.string.are_you_sure_delete_contact),
                (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        deleteContact();
                        if (finishActivity) {
                            // The activity is finished even if deleteContact failed, because
                            // failures are only logged.
                            activity.finish();
                        }
                    }
                }
        );
    }

    public void deleteContact() {
        try {
            // The stored entity is looked up first and passed whole to DeviceContactsHelper. When
            // the contact is missing, the failure is logged and nothing is deleted.
            ContactEntity contactEntity = ContactsHelper.getContactByContactId(activity, contactId);
            if (contactEntity == null) {
                throw new DAOException("ViewContact not found: " + contactId);
            }

            DeviceContactsHelper.deleteContact(activity, contactEntity);
        } catch (DAOException e) {
            Log.e(TAG, "deleteContact: ", e);
        }
    }
}
