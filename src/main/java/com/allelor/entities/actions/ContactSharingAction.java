package com.allelor.entities.actions;

/**
 * Sets available actions for the current Contact
 */
public enum ContactSharingAction {
    /**
     * Declaration order sets ordinal(), so reordering changes any ordinal-based value.
     */
    RECEIVE,
    SEND
}
