/*
 * Declares Room access to the popular_channel_score table: reads by id and by channel, replacing
 * inserts, bulk update and delete. A join query looks up a single score by a channel's data and
 * type.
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
public interface PopularChannelScoreDaoRoom {

    @Query("SELECT * FROM popular_channel_score")
    List<PopularChannelScoreRoom> getAll();

    @Query("SELECT * FROM popular_channel_score WHERE id = :id")
    PopularChannelScoreRoom loadById(long id);

    /**
     * LIMIT 1 returns only one row when several match; Room returns null when none does.
     */
    @Query("SELECT * FROM popular_channel_score WHERE channel_id LIKE :channelId LIMIT 1")
    PopularChannelScoreRoom findByChannelId(long channelId);

    /**
     * REPLACE removes any row the new one clashes with, then inserts it and returns the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PopularChannelScoreRoom popularChannelScoreRoom);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<PopularChannelScoreRoom> popularChannelScoreRooms);

    /**
     * Each entity is matched by its primary key; entities with no matching row change nothing.
     */
    @Update()
    void updateAll(List<PopularChannelScoreRoom> entities);

    @Delete()
    void delete(PopularChannelScoreRoom popularChannelScoreRoom);

    // Joined
    @Query("SELECT channel_score.score FROM popular_channel_score AS channel_score " +
            "INNER JOIN channel AS channel " +
            "ON channel_score.channel_id = channel.id " +
            "WHERE channel.data = :data AND channel.channel_type == :channelType LIMIT 1")
    double findScoreByData(String data, ChannelType channelType);
}
