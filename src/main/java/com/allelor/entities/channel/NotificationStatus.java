/*
 * Immutable snapshot of notification state for one channel, identified by its channel id. It holds
 * a count plus two timestamps, one for a missed event and one for the last interaction. All four
 * values are fixed at construction and read through getters.
 */
package com.allelor.entities.channel;

public class NotificationStatus {

    private final long channelId;
    private final int count;
    private final long missedTimestamp;
    private final long lastInteractionTimestamp;

    public NotificationStatus(long channelId, int count, long missedTimestamp, long lastInteractionTimestamp) {
        this.channelId = channelId;
        this.count = count;
        this.missedTimestamp = missedTimestamp;
        this.lastInteractionTimestamp = lastInteractionTimestamp;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getCount() {
        return count;
    }

    public long getMissedTimestamp() {
        return missedTimestamp;
    }

    public long getLastInteractionTimestamp() {
        return lastInteractionTimestamp;
    }


}
