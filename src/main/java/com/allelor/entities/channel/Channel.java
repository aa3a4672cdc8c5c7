package com.allelor.entities.channel;

/**
 * A communication channel (phone number, e-mail, ...) of a contact or of the user.
 */
public class Channel {

    private long id;
    private final ChannelType channelType;
    private String data;

    public Channel(long id, ChannelType channelType, String data) {
        this.id = id;
        this.channelType = channelType;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Channel copy() {
        return new Channel(id, channelType, data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final Channel that = (Channel) obj;
        return id == that.id && channelType == that.channelType
                && (data == null ? that.data == null : data.equals(that.data));
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (int) (id ^ (id >>> 32)) + (channelType == null ? 0 : channelType.hashCode()))
                + (data == null ? 0 : data.hashCode());
    }
}
