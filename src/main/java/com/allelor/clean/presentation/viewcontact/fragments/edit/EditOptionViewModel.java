/*
 * Immutable pair of an edit action and the id of the contact it applies to, one for each option
 * cell in the grid.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import com.allelor.entities.actions.ContactEditAction;

public class EditOptionViewModel {

    private final ContactEditAction action;
    private final long contactId;

    public EditOptionViewModel(ContactEditAction action, long contactId) {
        this.action = action;
        this.contactId = contactId;
    }

    public ContactEditAction getAction() {
        return action;
    }

    public long getContactId() {
        return contactId;
    }
}
