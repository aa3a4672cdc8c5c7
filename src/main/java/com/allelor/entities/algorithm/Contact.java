/*
 * Contact record holding name, photo, timestamps, lookup and device identifiers, and the Source it
 * came from. Both constructors set every field, and no setters exist, so an instance does not
 * change after it is built. The copy constructor lets FriendContact wrap an existing Contact.
 */
package com.allelor.entities.algorithm;

public class Contact {

    private long id;
    private String name;
    private String photo;
    private long updateDate;
    private long createDate;
    private String lookupId;
    private long deviceContactId;
    private long contactEntityId;
    private Source source;

    public Contact(long id, String name, String photo, long updateDate, long createDate, String lookupId, long deviceContactId, long contactEntityId, Source source) {
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.updateDate = updateDate;
        this.createDate = createDate;
        this.lookupId = lookupId;
        this.deviceContactId = deviceContactId;
        this.contactEntityId = contactEntityId;
        this.source = source;
    }

    /**
     * Copies each field. The strings and the enum are shared with the original, not cloned, which
     * is harmless because both are immutable.
     */
    public Contact(Contact contact) {
        this.id = contact.id;
        this.name = contact.name;
        this.photo = contact.photo;
        this.updateDate = contact.updateDate;
        this.createDate = contact.createDate;
        this.lookupId = contact.lookupId;
        this.deviceContactId = contact.deviceContactId;
        this.contactEntityId = contact.contactEntityId;
        this.source = contact.source;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getLookupId() {
        return lookupId;
    }

    public long getDeviceContactId() {
        return deviceContactId;
    }

    public long getContactEntityId() {
        return contactEntityId;
    }

    public Source getSource() {
        return source;
    }

    /**
     * Both source checks use identity comparison on the enum. When source is null, both return
     * false.
     */
    public boolean isSourceContacts() {
        return source == Source.CONTACTS;
    }

    public boolean isSourceCalls() {
        return source == Source.CALLS;
    }

    @Override
    public String toString() {
        return "ViewContact{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", updateDate=" + updateDate +
                ", createDate=" + createDate +
                ", lookupId='" + lookupId + '\'' +
                ", deviceContactId=" + deviceContactId +
                ", contactEntityId=" + contactEntityId +
                ", source=" + source +
                '}';
    }
}
