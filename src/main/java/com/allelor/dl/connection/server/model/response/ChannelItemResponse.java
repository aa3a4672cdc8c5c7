package com.allelor.dl.connection.server.model.response;

/**
 * One channel entry, in which confirmed arrives as a string rather than a boolean.
 */
public class ChannelItemResponse {
    public long channelId;
    public String channelData;
    public String channelType;
    public String privacy;
    public String confirmed;
}
