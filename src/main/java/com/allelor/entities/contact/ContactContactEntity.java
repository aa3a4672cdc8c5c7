/*
 * Immutable pair linking a contact id to a contact entity id; the public final fields and the
 * getters expose the same two values.
 */
package com.allelor.entities.contact;

public class ContactContactEntity {
    public final long contactId;
    public final long contactEntityId;
    public ContactContactEntity(long contactId, long contactEntityId) {
        this.contactId = contactId;
        this.contactEntityId = contactEntityId;
    }

    public long getContactId() {
        return contactId;
    }

    public long getContactEntityId() {
        return contactEntityId;
    }
}
