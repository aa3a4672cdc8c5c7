package com.allelor.dl.local.device.loghistory;

import com.allelor.dl.local.contactChannel.entity.types.ChannelType;

/**
 * The last event of one channel (call, SMS or captured app message), as LogEntityMapper builds it.
 */
public class LogEntity {

    public enum GenericDirection {
        INCOMING, OUTGOING, MISSED, OUT_UNANSWERED
    }

    private long id;
    private long date;
    private String number;
    private boolean read;
    private String title;
    private String body;
    private int type;
    private long duration;
    private long contactId;
    private ChannelType channelType;
    private GenericDirection direction;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public long getDate() { return date; }

    public void setDate(long date) { this.date = date; }

    public String getNumber() { return number; }

    public void setNumber(String number) { this.number = number; }

    public boolean isRead() { return read; }

    public void setRead(boolean read) { this.read = read; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public long getContactId() { return contactId; }

    public void setContactId(long contactId) { this.contactId = contactId; }

    public ChannelType getChannelType() { return channelType; }

    public void setChannelType(ChannelType channelType) { this.channelType = channelType; }

    public GenericDirection getDirection() { return direction; }

    public void setDirection(GenericDirection direction) { this.direction = direction; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", date=" + date + ", direction=" + direction + '}';
    }
}
