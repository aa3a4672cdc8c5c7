/*
 * Declares the Room reads and writes for the channel_notifications table. Reads look rows up by
 * primary key, by a list of keys, by remote channel id or by remote joint id. Writes cover single
 * and batch insert, delete and update, plus a wipe of the whole table.
 * ChannelNotificationDaoRoom_Impl carries these out, and ChannelNotificationDataSource reaches the
 * DAO through CanvyDatabaseRoom.
 */
package com.allelor.data.notifications;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ChannelNotificationDaoRoom {

    @Query("SELECT * FROM channel_notifications WHERE id = :id")
    ChannelNotificationRoom getById(long id);

    @Query("SELECT * FROM channel_notifications")
    List<ChannelNotificationRoom> getAll();

    @Query("SELECT * FROM channel_notifications WHERE id IN (:ids)")
    List<ChannelNotificationRoom> loadByIds(List<Long> ids);

    @Query("SELECT * FROM channel_notifications WHERE remote_channel_id = :channelId")
    List<ChannelNotificationRoom> loadByChannelId(long channelId);

    @Query("SELECT * FROM channel_notifications WHERE remote_joint_id = :jointId")
    List<ChannelNotificationRoom> loadByJointId(long jointId);

    /**
     * IGNORE means a row whose id already exists is skipped rather than replaced or thrown on, and
     * the returned id for it is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(ChannelNotificationRoom channelNotificationRoom);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<ChannelNotificationRoom> channelNotificationRooms);

    @Delete
    void delete(ChannelNotificationRoom channelNotificationRoom);

    @Delete
    void deleteAll(List<ChannelNotificationRoom> channelNotificationRooms);

    @Update
    void update(ChannelNotificationRoom channelNotificationRoom);

    @Update
    void updateAll(List<ChannelNotificationRoom> channelNotificationRooms);

    @Query("DELETE FROM channel_notifications")
    void deleteAll();
}
