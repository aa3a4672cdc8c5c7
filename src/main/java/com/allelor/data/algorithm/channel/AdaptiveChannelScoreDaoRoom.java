/*
 * Declares the Room access contract for the adaptive_channel_score table, with reads by row id, by
 * channel id, or by joining to the channel table on its data and type. Writes use REPLACE on
 * insert, while update and delete match rows by id; AdaptiveChannelScoreDaoRoom_Impl binds each
 * method to its SQL.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.allelor.entities.channel.ChannelType;

import java.util.List;

@Dao
public interface AdaptiveChannelScoreDaoRoom {
    @Query("SELECT * FROM adaptive_channel_score")
    List<AdaptiveChannelScoreRoom> getAll();

    @Query("SELECT * FROM adaptive_channel_score WHERE id = :id")
    AdaptiveChannelScoreRoom loadById(long id);

    /**
     * LIMIT 1 returns at most one row, and the unique index on channel_id means no second row
     * could match.
     */
    @Query("SELECT * FROM adaptive_channel_score WHERE channel_id LIKE :channelId LIMIT 1")
    AdaptiveChannelScoreRoom findByChannelId(long channelId);

    /**
     * Returns the score of the channel whose data and type equal the given ones.
     */
    @Query("SELECT channel_score.score FROM adaptive_channel_score AS channel_score " +
            "INNER JOIN channel AS channel ON channel_score.channel_id = channel.id " +
            "WHERE channel.data = :data AND channel.channel_type == :channelType LIMIT 1")
    double findScoreByData(String data, ChannelType channelType);

    /**
     * REPLACE works with the unique channel_id index: inserting a score for a channel that already
     * has one deletes the old row and writes the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AdaptiveChannelScoreRoom score);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AdaptiveChannelScoreRoom> scores);

    /**
     * Rows are matched by id, so an entry whose id is not in the table changes nothing.
     */
    @Update
    void updateAll(List<AdaptiveChannelScoreRoom> scores);

    @Delete
    void delete(AdaptiveChannelScoreRoom score);
}
