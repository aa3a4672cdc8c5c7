package com.allelor.dl.repos.model.contact;

/**
 * Stored representation of a contact tile: its type and default channel.
 */

public class ContactSnapshot {
    /**
     * Gson serializes these by field name, so renaming a field stops stored snapshots from reading
     * back.
     */
    public long contactId;
    public int tileType;
    public int defaultChannelType;
    public String defaultChannelData;

    public ContactSnapshot(long contactId, int tileType, int defaultChannelType, String defaultChannelData) {
        this.contactId = contactId;
        this.tileType = tileType;
        this.defaultChannelType = defaultChannelType;
        this.defaultChannelData = defaultChannelData;
    }
}
