package com.allelor.entities.channel;

import com.allelor.entities.historylog.LogEntryDirection;

public class DefaultContactChannel {

    /**
     * Fields are not final, but this class has no setters, so they keep their constructed values.
     */
    private long id;
    private long contactId;
    private ChannelType channelType;
    private String data;
    private long date;
    private LogEntryDirection direction;


    /**
     * Represents the default contact channel of a contact. The default channels are associated with a contact
     * only.
     *
     * @param id          id of this object
     * @param date        timestamp
     * @param data        the contact channel's data, i.e. phone number, email address etc...
     * @param channelType channel type
     */
    public DefaultContactChannel(long id, long contactId, ChannelType channelType, String data, long date, LogEntryDirection direction) {
        // contactId and direction are stored as given, though the doc above leaves them out.
        this.id = id;
        this.contactId = contactId;
        this.channelType = channelType;
        this.data = data;
        this.date = date;
        this.direction = direction;
    }

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public LogEntryDirection getDirection() {
        return direction;
    }

    /**
     * The output includes data, so a phone number or address shows wherever this is printed.
     */
    @Override
    public String toString() {
        return "DefaultContactChannel{" +
                "id=" + id +
                ", contactId=" + contactId +
                ", channelType=" + channelType +
                ", data='" + data + '\'' +
                ", date=" + date +
                ", direction=" + direction +
                '}';
    }
}
