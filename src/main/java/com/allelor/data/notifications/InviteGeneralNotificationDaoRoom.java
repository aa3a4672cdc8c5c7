/*
 * Declares Room access to the invite_general_notifications table. Rows can be looked up by id, by
 * a list of ids, by remote relation id or by code. Writes cover single and batch insert, delete
 * and update, plus a clear of the whole table. Reads by relation id or code return lists that may
 * be empty, while loadById returns at most one row.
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
public interface InviteGeneralNotificationDaoRoom {

    @Query("SELECT * FROM invite_general_notifications WHERE id = :id")
    InviteGeneralNotificationRoom loadById(String id);

    @Query("SELECT * FROM invite_general_notifications")
    List<InviteGeneralNotificationRoom> getAll();

    @Query("SELECT * FROM invite_general_notifications WHERE id IN (:ids)")
    List<InviteGeneralNotificationRoom> loadByIds(List<Long> ids);

    @Query("SELECT * FROM invite_general_notifications WHERE remote_relation_id = :relationId")
    List<InviteGeneralNotificationRoom> loadByRelationId(long relationId);

    @Query("SELECT * FROM invite_general_notifications WHERE code = :code")
    List<InviteGeneralNotificationRoom> loadByCode(String code);

    /**
     * IGNORE skips a row whose primary key already exists instead of replacing it or throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(InviteGeneralNotificationRoom inviteGeneralNotificationRoom);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<InviteGeneralNotificationRoom> inviteGeneralNotificationRooms);

    @Delete
    void delete(InviteGeneralNotificationRoom inviteGeneralNotificationRoom);

    @Delete
    void deleteAll(List<InviteGeneralNotificationRoom> inviteGeneralNotificationRooms);

    @Update
    void update(InviteGeneralNotificationRoom inviteGeneralNotificationRoom);

    @Update
    void updateAll(List<InviteGeneralNotificationRoom> inviteGeneralNotificationRooms);

    /**
     * Removes every row, unlike the list overload of deleteAll, which removes only the passed rows
     * by primary key.
     */
    @Query("DELETE FROM invite_general_notifications")
    void deleteAll();
}
