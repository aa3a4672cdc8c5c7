/*
 * Menu command that asks the invitation screen's static helper to resend the invitation identified
 * by the stored contact id and invitation code.
 */
package com.allelor.pl.features.menu.functionality.relation;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.allelor.pl.features.friendship.invite.view.InviteActivity;
import com.allelor.pl.features.menu.functionality.Command;

public class ResendInvitationCommand implements Command {

    private static final String TAG = ResendInvitationCommand.class.getSimpleName();
    private final AppCompatActivity context;
    private final long contactId;
    private final String invitationCode;

    public ResendInvitationCommand(AppCompatActivity context, long contactId,
            String invitationCode) {
        this.context = context;
        this.contactId = contactId;
        this.invitationCode = invitationCode;
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        // No activity is started here directly. The helper receives the AppCompatActivity and does
        // the work from it, using values fixed at construction.
        InviteActivity.showReSendInvitation(context, contactId, invitationCode);
    }
}
