/*
 * Room entity for recent_channel_score, where each immutable row holds the score of one channel.
 * The foreign key to ChannelRoom cascades deletes, so deleting a channel deletes its score. The
 * unique index on channel_id allows at most one score per channel.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(
        tableName = "recent_channel_score",
        foreignKeys = {
                @ForeignKey(
                        entity = ChannelRoom.class,
                        parentColumns = "id",
                        childColumns = "channel_id",
                        onDelete = ForeignKey.CASCADE
                )
        },
        indices = {@Index(
                value = {"channel_id"},
                unique =  true
        )}
)
public class RecentChannelScoreRoom {

    // An id of 0 means unset: the insert statement maps it to NULL so SQLite assigns one.
    @PrimaryKey(autoGenerate = true)
    private long id;

    private double score;

    @ColumnInfo(name = "channel_id")
    private long channelId;

    public RecentChannelScoreRoom(long id, double score, long channelId) {
        this.id = id;
        this.score = score;
        this.channelId = channelId;
    }

    public long getId() {
        return id;
    }

    public double getScore() {
        return score;
    }

    public long getChannelId() {
        return channelId;
    }
}
