package com.allelor.entities.actions;

/**
 * Sets available actions for the current Contact
 */
public enum InvitationAction {
    /**
     * Declaration order sets ordinal(), so reordering changes any ordinal-based value.
     */
    INVITE,
    RESEND,
    POSTPONE,
    DISMISS
}
