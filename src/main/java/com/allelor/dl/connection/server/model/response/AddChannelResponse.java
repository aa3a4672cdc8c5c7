/*
 * Response holding one numeric channel id as a long.
 */
package com.allelor.dl.connection.server.model.response;

public class AddChannelResponse {

    public long channelId;
}
