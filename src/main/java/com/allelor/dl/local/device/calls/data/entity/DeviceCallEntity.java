package com.allelor.dl.local.device.calls.data.entity;

/**
 * One row of the device call log.
 */
public class DeviceCallEntity {
    private long id;
    private String number;
    private long date;
    private int type;
    private long duration;
    private boolean read;
    private long contactsId;
    private boolean restricted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * One of CallLog.Calls.*_TYPE.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * In seconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * The device contact id of the number, 0 when the number is unknown.
     */
    public long getContactsId() {
        return contactsId;
    }

    public void setContactsId(long contactsId) {
        this.contactsId = contactsId;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    @Override
    public String toString() {
        return "DeviceCallEntity{id=" + id + ", date=" + date + ", type=" + type + ", contactsId=" + contactsId + '}';
    }
}
