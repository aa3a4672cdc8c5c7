/*
 * Defines the Room row for the channel_interaction table, which holds per-channel counters and the
 * time and direction of the latest interaction. The unique index on channel_id allows at most one
 * row per channel. Every field is final and set only through the constructor, so changing a value
 * means building a new instance.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.entities.historylog.LogEntryDirection;

@Entity(tableName = "channel_interaction", indices = {
        @Index(value = {"id"}),
        @Index(value = {"channel_id"}, unique = true)
})
public class ChannelInteractionRoom {

    public ChannelInteractionRoom(long id, long channelId, int inRead, int inNew, int out, long lastInteraction, LogEntryDirection lastDirection) {
        this.id = id;
        this.channelId = channelId;
        this.inRead = inRead;
        this.inNew = inNew;
        this.out = out;
        this.lastInteraction = lastInteraction;
        this.lastDirection = lastDirection;
    }

    // With autoGenerate, an id of 0 lets SQLite assign the next key on insert.
    @PrimaryKey(autoGenerate = true)
    private final long id;

    @ColumnInfo(name = "channel_id")
    final private long channelId;

    @ColumnInfo(name = "in_read")
    final private int inRead;

    @ColumnInfo(name = "in_new")
    final private int inNew;

    // Has no ColumnInfo, so its column takes the field name, out.
    final private int out;

    @ColumnInfo(name = "last_interaction")
    final private long lastInteraction;

    @ColumnInfo(name = "last_direction")
    final private LogEntryDirection lastDirection;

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

    public long getLastInteraction() {
        return lastInteraction;
    }

    public LogEntryDirection getLastDirection() {
        return lastDirection;
    }
}
