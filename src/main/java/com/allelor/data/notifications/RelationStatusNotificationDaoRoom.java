/*
 * Declares the Room access interface for relation_status_notifications, from which Room builds the
 * implementation and its SQL. Queries filter by id or by remote_joint_id; inserts ignore duplicate
 * keys, while updates and deletes locate rows by primary key.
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
public interface RelationStatusNotificationDaoRoom {

    @Query("SELECT * FROM relation_status_notifications")
    List<RelationStatusNotificationRoom> getAll();

    /**
     * Room expands the list into one placeholder per element at call time.
     */
    @Query("SELECT * FROM relation_status_notifications WHERE id IN (:ids)")
    List<RelationStatusNotificationRoom> loadByIds(List<String> ids);

    @Query("SELECT * FROM relation_status_notifications WHERE remote_joint_id = :jointId")
    List<RelationStatusNotificationRoom> loadByJointId(long jointId);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM relation_status_notifications WHERE id = :id")
    RelationStatusNotificationRoom getById(String id);

    /**
     * A duplicate key is skipped and reported as -1 instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(RelationStatusNotificationRoom relationStatusNotificationRoom);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<RelationStatusNotificationRoom> relationStatusNotificationRooms);

    @Delete
    void delete(RelationStatusNotificationRoom relationStatusNotificationRoom);

    /**
     * Removes only the rows whose keys appear in the list; the parameterless overload below
     * empties the whole table.
     */
    @Delete
    void deleteAll(List<RelationStatusNotificationRoom> relationStatusNotificationRooms);

    /**
     * Rows are matched by primary key; an entity with no stored row changes nothing.
     */
    @Update
    void update(RelationStatusNotificationRoom relationNotificationRoom);

    @Update
    void updateAll(List<RelationStatusNotificationRoom> relationStatusNotificationRooms);

    @Query("DELETE FROM relation_status_notifications")
    void deleteAll();

}
