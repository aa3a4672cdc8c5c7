/*
 * Immutable row data for one sharing option tile. It holds the action, the contact and
 * relationship ids that are both passed to the click command, and the receive count that the view
 * holder shows as a badge only for RECEIVE.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import com.allelor.entities.actions.ContactSharingAction;

public class CanvySharingOptionViewModel {
    public final ContactSharingAction action;
    public final long contactId;
    public final long relationshipId;
    public final int receiveCount;

    public CanvySharingOptionViewModel(ContactSharingAction action, long contactId, long relationshipId, int receiveCount) {
        this.action = action;
        this.contactId = contactId;
        this.relationshipId = relationshipId;
        this.receiveCount = receiveCount;
    }
}
