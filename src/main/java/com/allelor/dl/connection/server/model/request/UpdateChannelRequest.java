/*
 * Request body with the same four string fields as AddChannelRequest.
 */
package com.allelor.dl.connection.server.model.request;

public class UpdateChannelRequest {

    public String channelType;
    public String channelData;
    public String privacy;
    public String sharedData;
}
