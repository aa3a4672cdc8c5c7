package com.allelor.entities.actions;

/**
 * Sets available actions for the current Contact
 */
public enum FriendshipAction {
    /**
     * Declaration order sets ordinal(), so reordering changes any ordinal-based value.
     */
    SHARE,
    UPDATE,
    DELETE
}
