/*
 * Holds one contact record: device identifiers, display data, interaction and positioning scores,
 * state flags, a list of channel entities, and connection state made of an invitation, a relation
 * id and an invite-notification count. The no-arg constructor runs init for the connection
 * defaults. The field constructor, which ContactBuilder calls, sets only the persisted columns and
 * leaves the init-managed fields at Java defaults. The copy constructor clones every channel.
 * Sorting uses positioningLevel with the highest first, while equality and hashing use only id.
 * clearConnection drops Canvy channels and resets the connection fields.
 */
package com.allelor.dl.local.contact.data.entity;

import com.annimon.stream.Stream;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.entities.friend.Invitation;
import com.allelor.pl.features.tiles.model.TileType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ContactEntity implements Serializable, Comparable<ContactEntity> {

    /**
     * Sentinel meaning "not related". It is static but not final, so init and clearConnection read
     * whatever value it holds at the moment they run; unless it is assigned elsewhere, that value
     * is 0.
     */
    public static long NO_RELATION_ID;

    private long id;
    private long deviceContactId;
    private String lookupKey;
    private String name;
    private String initials;
    private String photoUri;
    private int color;
    private TileType tileType;
    private double totalInteractionLevel;
    private double positioningLevel;
    private long createdDate;
    private long updatedDate;
    private int deleted;
    private boolean restricted;
    private boolean registered;
    /**
     * The constructors create an ArrayList here, but setContactChannelEntityList can replace it
     * with any list or with null, and addContactChannel then creates a LinkedList in place of
     * null.
     */
    private List<ContactChannelEntity> contactChannelEntityList;
    private String notes;

    private boolean hidden;
    private double totalInteractionLevelNormalised;

    private Invitation invitation;
    private long relationId;
    private int totalInviteNewNotifications;


    /**
     * The list is created before init runs, so a new entity starts with no channels and has the
     * init defaults for the connection fields.
     */
    public ContactEntity() {
        contactChannelEntityList = new ArrayList<>();
        init();
    }

    /**
     * Neither init nor the connection fields are set here, so hidden,
     * totalInteractionLevelNormalised, invitation, relationId and totalInviteNewNotifications keep
     * Java defaults: false, 0.0, null, 0 and 0.
     */
    public ContactEntity(long id, long deviceContactId, String lookupKey, String name,
                         String initials, String photoUri, int color,
                         TileType tileType, double totalInteractionLevel, double positioningLevel, long createdDate, long updatedDate,
                         int deleted, boolean restricted, boolean registered, String notes) {
        this.id = id;
        this.deviceContactId = deviceContactId;
        this.lookupKey = lookupKey;
        this.name = name;
        this.initials = initials;
        this.photoUri = photoUri;
        this.color = color;
        this.tileType = tileType;
        this.totalInteractionLevel = totalInteractionLevel;
        this.positioningLevel = positioningLevel;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
        this.deleted = deleted;
        this.restricted = restricted;
        this.registered = registered;
        this.notes = notes;
        contactChannelEntityList = new ArrayList<>();
    }

    /**
     * Copies every scalar field, and invitation by reference. The channel list is rebuilt from
     * clones, so adding or removing channels on the copy leaves the source list unchanged.
     */
    public ContactEntity(final ContactEntity contactEntity) {
        this.id = contactEntity.id;
        this.deviceContactId = contactEntity.deviceContactId;
        this.lookupKey = contactEntity.lookupKey;
        this.name = contactEntity.name;
        this.initials = contactEntity.initials;
        this.photoUri = contactEntity.photoUri;
        this.color = contactEntity.color;
        this.tileType = contactEntity.tileType;
        this.totalInteractionLevel = contactEntity.totalInteractionLevel;
        this.positioningLevel = contactEntity.positioningLevel;
        this.createdDate = contactEntity.createdDate;
        this.updatedDate = contactEntity.updatedDate;
        this.deleted = contactEntity.deleted;
        this.restricted = contactEntity.restricted;
        this.registered = contactEntity.registered;
        this.notes = contactEntity.notes;
        this.hidden = contactEntity.hidden;
        this.positioningLevel = contactEntity.positioningLevel;
        this.totalInteractionLevelNormalised = contactEntity.totalInteractionLevelNormalised;
        this.notes = contactEntity.notes;
        this.invitation = contactEntity.invitation;
        this.relationId = contactEntity.relationId;
        this.totalInviteNewNotifications = contactEntity.totalInviteNewNotifications;
        this.contactChannelEntityList = new ArrayList<>();
        Stream.of(contactEntity.contactChannelEntityList)
                .forEach(channel -> {
                    // If a channel's clone throws CloneNotSupportedException, the stack trace is
                    // printed and that channel is left out of the copy, so the copy can end up
                    // with fewer channels than the source.
                    try {
                        this.contactChannelEntityList.add(channel.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sets the connection-related defaults, and the same three connection fields are reset again
     * by clearConnection.
     */
    private void init() {
        hidden = false;
        positioningLevel = 0.0;
        totalInteractionLevelNormalised = 0.0;
        invitation = null;
        relationId = NO_RELATION_ID;
        totalInviteNewNotifications = 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDeviceContactId() {
        return deviceContactId;
    }

    public void setDeviceContactId(long deviceContactId) {
        this.deviceContactId = deviceContactId;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public TileType getTileType() {
        return tileType;
    }

    public void setTileType(TileType tileType) {
        this.tileType = tileType;
    }

    public double getTotalInteractionLevelNormalised() {
        return totalInteractionLevelNormalised;
    }

    public void setTotalInteractionLevelNormalised(double totalInteractionLevelNormalised) {
        this.totalInteractionLevelNormalised = totalInteractionLevelNormalised;
    }

    public double getTotalInteractionLevel() {
        return totalInteractionLevel;
    }

    public void setTotalInteractionLevel(double totalInteractionLevel) {
        this.totalInteractionLevel = totalInteractionLevel;
    }

    public double getPositioningLevel() {
        return positioningLevel;
    }

    public void setPositioningLevel(double positioningLevel) {
        this.positioningLevel = positioningLevel;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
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

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Invitation getInvitation() {
        return invitation;
    }

    public void setInvitation(Invitation invitation) {
        this.invitation = invitation;
    }

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    /**
     * Canvy channels are removed only when the contact is connected, meaning it has an invitation
     * or a relationId different from NO_RELATION_ID. The three connection fields are reset in
     * every case.
     */
    public void clearConnection() {
        if (invitation != null || relationId != NO_RELATION_ID) {
            // Removing through the iterator is what allows elements to be dropped while the list
            // is being walked; calling list.remove inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator<ContactChannelEntity> iterator = contactChannelEntityList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getChannelType() == ChannelType.Canvy) {
                    iterator.remove();
                }
            }
        }
        invitation = null;
        relationId = NO_RELATION_ID;
        totalInviteNewNotifications = 0;
    }

    public int getTotalInviteNewNotifications() {
        return totalInviteNewNotifications;
    }

    /**
     * Returns the largest channel last-event date. For example, channels with dates 5 and 9 give
     * 9. With no channels, or when every date is 0 or lower, the result is 0. A null list would
     * throw.
     */
    public long getLastEventDate() {
        long lastDate = 0;
        for (ContactChannelEntity channel : contactChannelEntityList) {
            if (channel.getLastEventDate() > lastDate)
                lastDate = channel.getLastEventDate();
        }
        return lastDate;
    }

    /**
     * Returns the live list, not a copy, so callers that change it change this entity.
     */
    public List<ContactChannelEntity> getContactChannelEntityList() {
        return contactChannelEntityList;
    }

    public void setContactChannelEntityList(List<ContactChannelEntity> contactChannelEntityList) {
        this.contactChannelEntityList = contactChannelEntityList;
    }

    public void addContactChannel(final ContactChannelEntity channelEntity) {
        if (contactChannelEntityList == null)
            contactChannelEntityList = new LinkedList<>();

        contactChannelEntityList.add(channelEntity);
    }

    /**
     * The arguments are swapped so that a higher positioningLevel sorts first. For example, if
     * this has 0.8 and o has 0.3, Double.compare(0.3, 0.8) gives -1 and this comes before o. Two
     * contacts with different ids but equal levels compare as 0.
     */
    @Override
    public int compareTo(ContactEntity o) {
        return Double.compare(o.getPositioningLevel(), getPositioningLevel());
    }

    /**
     * Identity is the id alone, so two entities with the same id are equal even when their names,
     * channels or scores differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        ContactEntity entity = (ContactEntity) o;
        if (id != entity.id)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits into the lower ones, as Long.hashCode does, so the hash agrees
        // with the id-only equals. For example, id 2^32+1 gives (2^32+1) ^ 1 = 2^32, which casts
        // to 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // The channel list is printed through each channel's own toString, and
        // totalInviteNewNotifications is not included.
        return "ContactEntity{" +
                "id=" + id +
                ", deviceContactId=" + deviceContactId +
                ", lookupKey='" + lookupKey + '\'' +
                ", name='" + name + '\'' +
                ", initials='" + initials + '\'' +
                ", photoUri='" + photoUri + '\'' +
                ", color=" + color +
                ", tileType=" + tileType +
                ", createdDate=" + createdDate +
                ", updatedDate=" + updatedDate +
                ", deleted=" + deleted +
                ", restricted=" + restricted +
                ", registered=" + registered +
                ", contactChannelEntityList=" + contactChannelEntityList +
                ", totalInteractionLevel=" + totalInteractionLevel +
                ", notes='" + notes + '\'' +
                ", positioningLevel=" + positioningLevel +
                ", totalInteractionLevelNormalised=" + totalInteractionLevelNormalised +
                ", hidden=" + hidden +
                ", invitation=" + invitation +
                ", relationId=" + relationId +
                '}';
    }
}
