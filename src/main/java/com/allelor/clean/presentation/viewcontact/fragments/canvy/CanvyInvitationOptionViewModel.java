/*
 * Immutable row data for one invitation option tile: the action, the contact id used by the click
 * command, the try count shown in the title, and a badge count. The constructor is
 * package-private, so instances are created from within this package, here by the converter.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import com.allelor.entities.actions.InvitationAction;

public class CanvyInvitationOptionViewModel {
    public final InvitationAction action;
    public final long contactId;
    public final int tryCount;
    public final int notificationCount;

    CanvyInvitationOptionViewModel(InvitationAction action, long contactId, int tryCount, int notificationCount) {
        this.action = action;
        this.contactId = contactId;
        this.tryCount = tryCount;
        this.notificationCount = notificationCount;
    }
}
