/*
 * Declares the Room queries for relation_general_notifications. Room supplies the implementation
 * and runs each single or list write in its own transaction. Inserts use IGNORE, so a row whose
 * key already exists is skipped and its id comes back as -1. Delete and update match rows by
 * primary key.
 */
package com.allelor.data.notifications;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

/*
 * Query access Room Data base
 */
@Dao
public interface RelationGeneralNotificationDaoRoom {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(RelationGeneralNotificationRoom entity);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<RelationGeneralNotificationRoom> entities);

    @Delete
    void delete(RelationGeneralNotificationRoom notificationRoom);

    @Delete
    void deleteAll(List<RelationGeneralNotificationRoom> items);

    @Update
    void update(RelationGeneralNotificationRoom entity);

    @Update
    void updateAll(List<RelationGeneralNotificationRoom> entities);

    @Query("DELETE FROM relation_general_notifications")
    void deleteAll();

    @Query("SELECT * FROM relation_general_notifications")
    List<RelationGeneralNotificationRoom> getAll();

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM relation_general_notifications WHERE id = :id")
    RelationGeneralNotificationRoom loadById(final long id);

    @Query("SELECT * FROM relation_general_notifications WHERE id IN (:ids)")
    List<RelationGeneralNotificationRoom> loadByIds(List<Long> ids);

    /**
     * Filters on remote_relation_id, not on a joint id as the profile notification table does.
     */
    @Query("SELECT * FROM relation_general_notifications WHERE remote_relation_id = :relationId")
    List<RelationGeneralNotificationRoom> loadByRelationId(long relationId);
}
