package com.allelor.dl.connection.firebase.model;

/**
 * Channel update about one friend: operation add, update or delete of channel id.
 */
public class ChannelBroadcast {
    public String operation;
    public long friendId;
    public long id;
    public String type;
    public String data;

    public ChannelBroadcast() {
    }
}
