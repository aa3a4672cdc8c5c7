/*
 * Holds one contact's communication channel record: identity (row id, owning contact id, channel
 * type), the raw channel value and labels, and interaction statistics such as in and out counts,
 * levels and last-event timestamps. Instances come from the 17-argument constructor, usually
 * through ContactChannelBuilder, or from the no-arg constructor plus setters. The hidden flag is
 * set only through setHidden. Methods marked @Override expose the type, counters, levels and
 * last-event time to AlgorithmModel consumers. fromChannelType translates a local channel type
 * into the entities-layer enum, and equality and hashing use only id, contactId and channelType.
 */
package com.allelor.dl.local.contactChannel.entity;

import com.allelor.bl.models.AlgorithmModel;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;

import java.io.Serializable;

public class ContactChannelEntity implements Serializable, Cloneable, AlgorithmModel {

    private long id;
    private long contactId;
    /**
     * Raw channel value; ContactsChannelsMapper copies it unchanged into ChannelDetail's data.
     */
    private String data;
    private String displayName;
    /**
     * May be null: equals and hashCode treat null as a value of its own, and fromChannelType maps
     * null to EMAIL.
     */
    private ChannelType channelType;
    private String accountType;
    private String mimeType;
    /**
     * Boxed so it can be absent; getProtocol may then return null, and toString prints
     * protocol=null.
     */
    private Integer protocol;
    private int interactionsIn;
    private int interactionsOut;
    private double interactionLevel;
    private double positionLevel;
    /**
     * ContactChannelBuilder fills this from its missedCount value, which it passes in this
     * constructor slot.
     */
    private int interactionsNew;
    /**
     * The time stamp of last interaction.
     */
    private long lastEventDate;
    /**
     * The time stamp of last missed interaction.
     */
    private long lastMissedDate;
    private int deleted;
    private double interactionLevelNormalised;
    /**
     * Not a constructor parameter, so it stays false until setHidden is called; equals and
     * hashCode ignore it.
     */
    private boolean hidden;

    /**
     * Assigns every field from its parameter except hidden. Parameters are positional and several
     * share a type (int, long, double), so callers must keep the order exactly.
     */
    public ContactChannelEntity(long id, long contactId, String data,
            String displayName, ChannelType channelType, String accountType,
            String mimeType, Integer protocol, int interactionsIn,
            int interactionsOut, double interactionLevel, double positionLevel,
            int interactionsNew, long lastEventDate, long lastMissedDate,
            int deleted, double interactionLevelNormalised) {
        this.id = id;
        this.contactId = contactId;
        this.data = data;
        this.displayName = displayName;
        this.channelType = channelType;
        this.accountType = accountType;
        this.mimeType = mimeType;
        this.protocol = protocol;
        this.interactionsIn = interactionsIn;
        this.interactionsOut = interactionsOut;
        this.interactionLevel = interactionLevel;
        this.positionLevel = positionLevel;
        this.interactionsNew = interactionsNew;
        this.lastEventDate = lastEventDate;
        this.lastMissedDate = lastMissedDate;
        this.deleted = deleted;
        this.interactionLevelNormalised = interactionLevelNormalised;
    }

    /**
     * Leaves numbers at zero, references null and hidden false; callers fill fields through the
     * setters.
     */
    public ContactChannelEntity() {
    }

    @Override
    public ContactChannelEntity clone() throws CloneNotSupportedException {
        return (ContactChannelEntity) super.clone();
    }

    /**
     * Local row ID for this contact account record.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Id for the contact that this contact account belongs to.
     */
    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Channel type of this account.
     */
    @Override
    public ChannelType getChannelType() {
        return channelType;
    }

    /**
     * Converts the given argument, not this entity's own channelType field, into the
     * entities-layer enum; null and any type without a case fall back to EMAIL. Example: Phone
     * gives CALL, while Facebook, NONE or NAME all give EMAIL.
     */
    public com.allelor.entities.channel.ChannelType fromChannelType(ChannelType chanType) {
        if (chanType == null) {
            return com.allelor.entities.channel.ChannelType.EMAIL;
        }
        switch (chanType) {
            case Email:
                return com.allelor.entities.channel.ChannelType.EMAIL;
            case WhatsApp:
                return com.allelor.entities.channel.ChannelType.WHATSAPP;
            case Phone:
                return com.allelor.entities.channel.ChannelType.CALL;
            case SMS:
                return com.allelor.entities.channel.ChannelType.SMS;
            case Skype:
                return com.allelor.entities.channel.ChannelType.SKYPE;
            default:
                return com.allelor.entities.channel.ChannelType.EMAIL;
        }
    }

    @Override
    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Integer getProtocol() {
        return protocol;
    }

    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    /**
     * Count of incoming interactions for this account.
     */
    @Override
    public int getInteractionsIn() {
        return interactionsIn;
    }

    @Override
    public void setInteractionsIn(int interactionsIn) {
        this.interactionsIn = interactionsIn;
    }

    /**
     * Count of outgoing interactions for this account.
     */
    @Override
    public int getInteractionsOut() {
        return interactionsOut;
    }

    @Override
    public void setInteractionsOut(int interactionsOut) {
        this.interactionsOut = interactionsOut;
    }

    @Override
    public double getInteractionLevel() {
        return interactionLevel;
    }

    @Override
    public void setInteractionLevel(double interactionLevel) {
        this.interactionLevel = interactionLevel;
    }

    @Override
    public double getInteractionLevelNormalised() {
        return interactionLevelNormalised;
    }

    @Override
    public void setInteractionLevelNormalised(double interactionLevelNormalised) {
        this.interactionLevelNormalised = interactionLevelNormalised;
    }

    @Override
    public double getPositionLevel() {
        return positionLevel;
    }

    @Override
    public void setPositionLevel(double positionLevel) {
        this.positionLevel = positionLevel;
    }

    @Override
    public int getInteractionsNew() {
        return interactionsNew;
    }

    @Override
    public void setInteractionsNew(int interactionsNew) {
        this.interactionsNew = interactionsNew;
    }

    /**
     * The time stamp of last interaction.
     */
    @Override
    public long getLastEventDate() {
        return lastEventDate;
    }

    @Override
    public void setLastEventDate(long lastEventDate) {
        this.lastEventDate = lastEventDate;
    }

    /**
     * The time stamp of last missed interaction.
     */
    public long getLastMissedDate() {
        return lastMissedDate;
    }

    public void setLastMissedDate(long lastMissedDate) {
        this.lastMissedDate = lastMissedDate;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // subclass instances also pass this test.
        if (!(o instanceof ContactChannelEntity)) {
            return false;
        }

        ContactChannelEntity other = (ContactChannelEntity) o;

        // Either entity's channelType may be null; two null channel types are equal. Only id,
        // contactId and channelType are compared, so two records that differ only in name, data or
        // counters are equal.
        return other.id == id && other.contactId == contactId
                && (this.channelType == null ? other.channelType == null : this.channelType.equals(other.channelType));
    }

    /**
     * Mixes the same three fields that equals compares, so equal entities get equal hashes, as
     * hashed collections require.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does. Example: id 4294967297 has high half 1 and low half 1, so the folded value is 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (contactId ^ (contactId >>> 32));
        // A null channelType contributes 0, matching equals treating two nulls as equal.
        result = 31 * result + (channelType != null ? channelType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field, including hidden, with string fields wrapped in single quotes; a null
        // string prints as 'null'.
        return "ContactAccount{" +
                "id=" + id +
                ", contactId=" + contactId +
                ", data='" + data + '\'' +
                ", displayName='" + displayName + '\'' +
                ", channelType=" + channelType +
                ", accountType='" + accountType + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", protocol=" + protocol +
                ", interactionsIn=" + interactionsIn +
                ", interactionsOut=" + interactionsOut +
                ", interactionLevel=" + interactionLevel +
                ", positionLevel=" + positionLevel +
                ", interactionsNew=" + interactionsNew +
                ", lastEventDate=" + lastEventDate +
                ", lastMissedDate=" + lastMissedDate +
                ", deleted=" + deleted +
                ", interactionLevelNormalised=" + interactionLevelNormalised +
                ", hidden=" + hidden +
                '}';
    }
}
