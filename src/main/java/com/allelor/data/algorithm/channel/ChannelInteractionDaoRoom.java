/*
 * Declares access to the channel_interaction table: inserts that replace a conflicting row, update
 * and delete, key lookups, and a per-contact total of the in_new column.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ChannelInteractionDaoRoom {
    /**
     * REPLACE deletes any stored row that conflicts with the new one before inserting it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChannelInteractionRoom channelInteractionRoom);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<ChannelInteractionRoom> channelInteractionRooms);

    @Delete
    void delete(ChannelInteractionRoom channelInteractionRoom);

    @Update
    void update(ChannelInteractionRoom channelInteractionRoom);

    @Query("SELECT * FROM channel_interaction")
    List<ChannelInteractionRoom> getAll();

    @Query("SELECT * FROM channel_interaction WHERE id = :id")
    ChannelInteractionRoom loadById(long id);

    /**
     * Returns a single row even when several rows share the channel id.
     */
    @Query("SELECT * FROM channel_interaction WHERE channel_id = :channelId")
    ChannelInteractionRoom findByChannelId(long channelId);

    /**
     * Sums in_new over every interaction row whose channel is linked to the contact in
     * contact_channel_joint.
     */
    @Query("SELECT SUM(channel_interaction.in_new) " +
            "FROM channel_interaction "+
            "INNER JOIN contact_channel_joint ON channel_interaction.channel_id = contact_channel_joint.channel_id " +
            "WHERE contact_channel_joint.contact_id = :contactId ")
    int contactNewInteractions(long contactId);
}
