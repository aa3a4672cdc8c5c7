/*
 * Opens the invitation screen for a contact, choosing between sending a new invitation and the
 * invite-to-install flow by whether the stored user is authenticated.
 */
package com.allelor.clean.presentation.viewcontact.fragments.common.actions;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.pl.features.friendship.invite.view.InviteActivity;
import com.allelor.pl.features.menu.functionality.Command;

public class InviteCommand implements Command {

    private final Activity context;
    private final long contactId;
    private final String invitationCode;

    public InviteCommand(Activity context, long contactId, String invitationCode) {
        this.context = context;
        this.contactId = contactId;
        this.invitationCode = invitationCode;
    }

    @Override
    public void execute() {
        // A missing user or one that is not authenticated gets the install flow, which takes no
        // code. Only an authenticated user sends a new invitation with the code, which may be
        // null.
        final User user = UserConnectionManager.getUser(context);
        if (user != null && user.isAuthenticated()) {
            // Both branches cast the stored Activity to AppCompatActivity, so it must be one.
            InviteActivity.showNewInvitation(((AppCompatActivity) context), contactId, invitationCode);
        } else {
            InviteActivity.showInviteForInstall((AppCompatActivity) context, contactId);
        }
    }
}
