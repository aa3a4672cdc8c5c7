/*
 * Request body for a new channel, with all four fields sent as plain strings.
 */
package com.allelor.dl.connection.server.model.request;

public class AddChannelRequest {
    public String channelType;
    public String channelData;
    public String privacy;
    public String sharedData;
}
