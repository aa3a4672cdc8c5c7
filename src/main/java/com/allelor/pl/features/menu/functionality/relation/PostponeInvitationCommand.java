/*
 * Menu command that forwards a contact id and invitation code to the invitation dialog helper to
 * postpone that invitation. Unlike dismissal, it passes no flag about finishing the caller.
 */
package com.allelor.pl.features.menu.functionality.relation;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.allelor.pl.features.friendship.invite.view.InviteDirectDialog;
import com.allelor.pl.features.menu.functionality.Command;

public class PostponeInvitationCommand implements Command {

    private static final String TAG = PostponeInvitationCommand.class.getSimpleName();

    private final AppCompatActivity context;
    private final long contactId;
    private final String invitationCode;

    public PostponeInvitationCommand(AppCompatActivity context, long contactId,
            String invitationCode) {

        this.context = context;
        this.contactId = contactId;
        this.invitationCode = invitationCode;
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        // Each call asks the helper again with the same captured values. Running the command twice
        // makes two separate requests.
        InviteDirectDialog.showPostPoneInvitation(context, contactId, invitationCode);
    }

}
