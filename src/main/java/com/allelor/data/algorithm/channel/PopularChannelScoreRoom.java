/*
 * Room entity for the popular_channel_score table. The unique index on channel_id allows one score
 * per channel. The foreign key to ChannelRoom's id uses CASCADE, so deleting a channel row also
 * deletes its score row.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "popular_channel_score",
        indices = {
                @Index(value = "channel_id", unique = true),
        },
        foreignKeys = {
                @ForeignKey(
                        entity = ChannelRoom.class, parentColumns = "id",
                        childColumns = "channel_id", onDelete = ForeignKey.CASCADE
                ),
        }
)
public class PopularChannelScoreRoom {
    // With autoGenerate, an id of 0 asks the database for a new id on insert; the DAO's insert
    // statement does this with nullif.
    @PrimaryKey(autoGenerate = true) private long id;
    private double score;
    @ColumnInfo(name = "channel_id") private long channelId;
    
    public PopularChannelScoreRoom(long id, double score, long channelId) {
        super();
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
