/*
 * Immutable pairing of a channel's data string with a date held as a long, read through two
 * getters.
 */
package com.allelor.entities.channel;

public class NotificationDate {

    private final String channelData;
    private final long date;

    public NotificationDate(String channelData, long date) {
        this.channelData = channelData;
        this.date = date;
    }

    public String getChannelData() {
        return channelData;
    }

    public long getDate() {
        return date;
    }
}
