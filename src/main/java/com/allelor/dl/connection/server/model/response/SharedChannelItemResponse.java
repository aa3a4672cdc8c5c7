/*
 * Shared channel entry whose channelId is a string, unlike the long used in ChannelItemResponse.
 */
package com.allelor.dl.connection.server.model.response;

public class SharedChannelItemResponse {
    public String channelId;
    public String channelData;
    public String channelType;
}
