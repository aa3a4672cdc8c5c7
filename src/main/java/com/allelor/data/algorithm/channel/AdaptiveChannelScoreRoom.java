/*
 * Holds one adaptive_channel_score row: a score attached to a channel row through channel_id.
 * Fields are set only through the constructor and read through getters.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * The unique index allows at most one score per channel, and the foreign key is declared with
 * cascade, so deleting a channel row deletes its score.
 */
@Entity(tableName = "adaptive_channel_score",
        indices = {@Index(value = {"channel_id"}, unique = true)},
        foreignKeys = @ForeignKey(onDelete = ForeignKey.CASCADE,
                entity = ChannelRoom.class,
                parentColumns = "id",
                childColumns = "channel_id")
)
public class AdaptiveChannelScoreRoom {
    public AdaptiveChannelScoreRoom(long id, double score, long channelId) {
        this.id = id;
        this.score = score;
        this.channelId = channelId;
    }

    // With autoGenerate, an id of 0 on insert means the database picks the id.
    @PrimaryKey(autoGenerate = true)
    private long id;
    private double score;
    // The field is stored under the column name channel_id, which the queries and the index use.
    @ColumnInfo(name = "channel_id")
    private long channelId;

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
