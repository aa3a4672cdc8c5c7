/*
 * Notification about a channel; it adds a channel id and a channel type to the base fields, which
 * the superclass constructor stores first.
 */
package com.allelor.entities.notifications;

import com.allelor.entities.channel.ChannelType;

public class ChannelNotification extends BaseNotification {
    private final long channelId;
    private final ChannelType type;
    public ChannelNotification(String id, NotificationOperation notificationOperation, long jointId, long channelId, ChannelType type, String data){
        super(id, notificationOperation, jointId, data);
        this.channelId = channelId;
        this.type = type;
    }

    public long getChannelId() {
        return channelId;
    }

    public ChannelType getType() {
        return type;
    }

    /**
     * Wraps the base toString inside its own braces and appends the channel id; the type is not
     * printed.
     */
    @Override
    public String toString() {
        return "ChannelNotification{" +
                super.toString() +
                ", channelId ='" + channelId + '\'' +
                '}';
    }
}
