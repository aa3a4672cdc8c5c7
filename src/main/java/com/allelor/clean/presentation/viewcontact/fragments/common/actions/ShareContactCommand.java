/*
 * Command that opens the send-contact screen for a contact and then, if asked, finishes the
 * current activity.
 */
package com.allelor.clean.presentation.viewcontact.fragments.common.actions;

import android.app.Activity;

import com.allelor.pl.features.menu.functionality.edit.single.SingleCommand;
import com.allelor.pl.features.sharecontact.view.ShareContactActivity;

class ShareContactCommand extends SingleCommand {

    private static final String TAG = ShareContactCommand.class.getSimpleName();

    ShareContactCommand(Activity context, long contactId, boolean hasFinishOperation) {
        super(context, contactId, hasFinishOperation);
    }

    @Override
    public void execute() {
        ShareContactActivity.openSendContact(activity, contactId);
        // finishActivity comes from the hasFinishOperation flag passed to the superclass
        // constructor. The share screen is started before the current activity is finished.
        if(finishActivity) {
            activity.finish();
        }
    }
}
