/*
 * Menu command that hands a contact's pending invitation to the invitation dialog helper for
 * dismissal. All values are captured at construction, and execute only forwards them.
 */
package com.allelor.pl.features.menu.functionality.relation;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.allelor.pl.features.friendship.invite.view.InviteDirectDialog;
import com.allelor.pl.features.menu.functionality.Command;

public class DismissInvitationCommand implements Command {

    private static final String TAG = DismissInvitationCommand.class.getSimpleName();

    private final AppCompatActivity context;
    private final long contactId;
    private final String invitationCode;
    /**
     * Passed through unchanged. Whether the calling activity is finished afterwards depends on how
     * the dialog helper uses it.
     */
    private final boolean finishCallingActivity;

    public DismissInvitationCommand(AppCompatActivity context, long contactId, String invitationCode,
            boolean finishCallingActivity) {
        this.context = context;
        this.contactId = contactId;
        this.invitationCode = invitationCode;
        this.finishCallingActivity = finishCallingActivity;
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        // An AppCompatActivity is stored instead of a plain Context because the helper's signature
        // takes one. Repeated calls forward the same captured values each time.
        InviteDirectDialog.showDismissInvitation(context, contactId, invitationCode,
                finishCallingActivity);
    }
}
