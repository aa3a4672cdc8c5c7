/*
 * Immutable record of one interaction on a channel. It holds the channel's data string, its
 * ChannelType, a timestamp and a LogEntryDirection from the history-log package. Each value is
 * stored as passed, with no validation, and read back through its getter.
 */
package com.allelor.entities.channel;

import com.allelor.entities.historylog.LogEntryDirection;

public class ChannelLog {

    private final String data;
    private final ChannelType channelType;
    private final long date;
    private final LogEntryDirection direction;

    public ChannelLog(String data, ChannelType channelType, long date, LogEntryDirection direction) {
        this.data = data;
        this.channelType = channelType;
        this.date = date;
        this.direction = direction;
    }

    public String getData() {
        return data;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public long getDate() {
        return date;
    }

    public LogEntryDirection getDirection() {
        return direction;
    }

}
