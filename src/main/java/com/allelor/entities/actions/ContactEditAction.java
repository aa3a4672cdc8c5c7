package com.allelor.entities.actions;

/**
 * Sets available Action elements for current Contact
 */
public enum ContactEditAction {
    /**
     * Declaration order sets ordinal(), so reordering changes any ordinal-based value.
     */
    ADD,
    DELETE,
    EDIT_CONTACT,
    CHANGE_PICTURE,
    COPY_CONTACT,
    VIEW_CONTACT
}
