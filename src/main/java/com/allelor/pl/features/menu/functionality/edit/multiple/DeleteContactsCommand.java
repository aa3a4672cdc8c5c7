/*
 * Deletes several contacts after a single confirmation. execute only shows a yes/no dialog, and
 * the positive button runs the deletion. Each contact goes through a DeleteContactCommand built
 * with finishActivity false. Calling its deleteContact directly means no per-contact dialog
 * appears and the activity is not finished.
 */
package com.allelor.pl.features.menu.functionality.edit.multiple;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.allelor.R;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.menu.functionality.edit.single.DeleteContactCommand;
import com.allelor.pl.ui.dialogs.CanvyYesNoDialog;

import java.util.List;

public class DeleteContactsCommand extends MultipleCommand {
    private static final String TAG = "DeleteContactsCommand";

    public DeleteContactsCommand(Activity activity, List<ContactEntity> contactEntities) {
        super(activity, contactEntities);
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute: ");
        showAskDialog();
    }

    private void showAskDialog() {
        CanvyYesNoDialog.createAndShow(context, R.drawable.ic_delete_white,
                context.getString(R.string.delete_contacts),
                context.getString(R.string.are_you_sure_delete_contacts),
                (dialog, which) -> {
                    // Any button other than the positive one leaves the contacts untouched.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        deleteContacts();
                    }
                }
        );
    }

    private void deleteContacts() {
        // A failed lookup for one contact is logged inside deleteContact, and the loop carries on
        // with the rest.
        for (ContactEntity contactEntity : contactEntities) {
            new DeleteContactCommand(context, contactEntity.getId(), false).deleteContact();
        }
    }
}
