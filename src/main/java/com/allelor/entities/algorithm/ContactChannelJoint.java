/*
 * Immutable link row that pairs one contact id with one channel id under its own row id.
 */
package com.allelor.entities.algorithm;

public class ContactChannelJoint {

    private final long id, contactId, channelId;

    public ContactChannelJoint(long id, long contactId, long channelId) {
        this.id = id;
        this.contactId = contactId;
        this.channelId = channelId;
    }

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public long getChannelId() {
        return channelId;
    }
}
