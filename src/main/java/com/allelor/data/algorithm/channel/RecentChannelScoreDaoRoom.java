/*
 * Room DAO for the recent_channel_score table, whose rows each attach one score to one channel.
 * Room builds the implementation from these annotations and runs these SQL strings.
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
public interface RecentChannelScoreDaoRoom {

    @Query("SELECT * FROM recent_channel_score")
    List<RecentChannelScoreRoom> getAll();

    @Query("SELECT * FROM recent_channel_score WHERE id = :id")
    RecentChannelScoreRoom loadById(long id);

    @Query("SELECT * FROM recent_channel_score WHERE channel_id LIKE :channelId LIMIT 1")
    RecentChannelScoreRoom findByChannelId(long channelId);

    /**
     * Joins each score to its channel row so that a score can be looked up by the channel's data
     * and type rather than by its id; LIMIT 1 keeps only the first match.
     */
    @Query("SELECT channel_score.score FROM recent_channel_score AS channel_score " +
            "INNER JOIN channel AS channel ON channel_score.channel_id = channel.id " +
            "WHERE channel.data = :data AND channel.channel_type == :channelType LIMIT 1")
    double findScoreByData(String data, ChannelType channelType);

    /**
     * REPLACE also applies to the unique channel_id index, so inserting a score for a channel that
     * already has one replaces the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentChannelScoreRoom channelScore);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<RecentChannelScoreRoom> channelScores);

    @Update
    void updateAll(List<RecentChannelScoreRoom> channels);

    @Delete
    void delete(RecentChannelScoreRoom channelScore);
}
