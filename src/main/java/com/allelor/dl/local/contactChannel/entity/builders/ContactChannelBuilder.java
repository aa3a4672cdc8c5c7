/*
 * Collects ContactChannelEntity field values through chained setters, each returning the builder.
 * createContactAccount then passes them all to the entity's 17-argument constructor. Any value
 * never set stays at its Java default (0, 0.0 or null). The builder has no setter for hidden, so
 * built entities start with hidden false.
 */
package com.allelor.dl.local.contactChannel.entity.builders;

import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;

public class ContactChannelBuilder {
    private long id;
    private long contactId;
    private String data;
    private String displayName;
    private ChannelType channelType;
    private String accountType;
    private String mimeType;
    private Integer protocol;
    private int interactionsIn;
    private int interactionsOut;
    private double interactionLevel;
    private double positionLevel;
    /**
     * Has no entity field of the same name: createContactAccount passes it in the interactionsNew
     * slot, so it becomes the entity's interactionsNew value.
     */
    private int missedCount;
    private long lastEventDate;
    private long lastMissedDate;
    private int deleted;
    private double interactionLevelNormalised;

    public ContactChannelBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public ContactChannelBuilder setContactId(long contactId) {
        this.contactId = contactId;
        return this;
    }

    public ContactChannelBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public ContactChannelBuilder setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public ContactChannelBuilder setChannelType(ChannelType channelType) {
        this.channelType = channelType;
        return this;
    }

    public ContactChannelBuilder setAccountType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    public ContactChannelBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public ContactChannelBuilder setProtocol(Integer protocol) {
        this.protocol = protocol;
        return this;
    }

    public ContactChannelBuilder setInteractionsIn(int interactionsIn) {
        this.interactionsIn = interactionsIn;
        return this;
    }

    public ContactChannelBuilder setInteractionsOut(int interactionsOut) {
        this.interactionsOut = interactionsOut;
        return this;
    }

    public ContactChannelBuilder setInteractionLevel(double interactionLevel) {
        this.interactionLevel = interactionLevel;
        return this;
    }

    public ContactChannelBuilder setPositionLevel(double positionLevel) {
        this.positionLevel = positionLevel;
        return this;
    }

    public ContactChannelBuilder setMissedCount(int missedCount) {
        this.missedCount = missedCount;
        return this;
    }

    public ContactChannelBuilder setLastEventDate(long lastEventDate) {
        this.lastEventDate = lastEventDate;
        return this;
    }

    public ContactChannelBuilder setLastMissedDate(long lastMissedDate) {
        this.lastMissedDate = lastMissedDate;
        return this;
    }

    public ContactChannelBuilder setDeleted(int deleted) {
        this.deleted = deleted;
        return this;
    }

    public ContactChannelBuilder setInteractionLevelNormalised(double interactionLevelNormalised) {
        this.interactionLevelNormalised = interactionLevelNormalised;
        return this;
    }

    /**
     * Each call creates a new entity from the builder's current values, so one builder can produce
     * several entities. Later setter calls do not affect entities already created.
     */
    public ContactChannelEntity createContactAccount() {
        // Arguments are matched by position, and several neighbours share a type. interactionLevel
        // and positionLevel are both double, and lastEventDate and lastMissedDate are both long,
        // so swapping two of them still compiles but stores values in the wrong fields.
        return new ContactChannelEntity(id, contactId, data, displayName, channelType, accountType, mimeType, protocol, interactionsIn, interactionsOut, interactionLevel, positionLevel, missedCount, lastEventDate, lastMissedDate, deleted, interactionLevelNormalised);
    }
}
