/*
 * Immutable snapshot of one channel's interaction record: three counters, the time of the last
 * interaction and that interaction's direction. All values are fixed in the constructor and read
 * back through getters. Nothing is computed or validated here.
 */
package com.allelor.entities.algorithm;

import com.allelor.entities.historylog.LogEntryDirection;

public class ChannelInteraction {

    private final long id;
    private final long channelId;
    /**
     * The three counters are stored as given. Nothing stops negative values or checks that they
     * agree with lastDirection.
     */
    private final int inRead, inNew, out;
    private final long lastInteraction;
    private final LogEntryDirection lastDirection;

    public ChannelInteraction(long id, long channelId, int inRead, int inNew, int out, long lastInteraction, LogEntryDirection lastDirection) {
        this.id = id;
        this.channelId = channelId;
        this.inRead = inRead;
        this.inNew = inNew;
        this.out = out;
        this.lastInteraction = lastInteraction;
        this.lastDirection = lastDirection;
    }

    public long getId() {
        return id;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getInRead() {
        return inRead;
    }

    public int getInNew() {
        return inNew;
    }

    public int getOut() {
        return out;
    }

    public long getLastInteraction() { return this.lastInteraction; }

    public LogEntryDirection getLastDirection() { return lastDirection; }
}
