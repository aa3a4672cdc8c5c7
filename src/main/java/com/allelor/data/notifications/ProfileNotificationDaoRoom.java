/*
 * Declares the Room operations on the profile_notifications table: inserts that skip duplicate
 * keys, deletes and updates matched by entity, a delete of every row, and lookups of all rows, by
 * id, by a list of ids and by joint_id.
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
public interface ProfileNotificationDaoRoom {
    /* Create or update */

    @Insert (onConflict = OnConflictStrategy.IGNORE)
    long insert(ProfileNotificationRoom profile);

    /**
     * Returns one row id per element, in input order, with -1 where a duplicate key was ignored.
     */
    @Insert (onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<ProfileNotificationRoom> profile);

    /* Delete */

    @Delete
    void delete(ProfileNotificationRoom profile);

    @Delete
    void deleteAll(List<ProfileNotificationRoom> profile);

    @Update
    void update(ProfileNotificationRoom profile);

    /**
     * Removes every row of the table, whatever its content.
     */
    @Query("DELETE FROM profile_notifications")
    void deleteAll();

    @Update
    void updateAll(List<ProfileNotificationRoom> profile);

    /* Find or query */

    @Query("SELECT * FROM profile_notifications")
    List<ProfileNotificationRoom> getAll();

    /**
     * Returns null when no row has this id, and the id is bound as a number.
     */
    @Query("SELECT * FROM profile_notifications WHERE id = :id")
    ProfileNotificationRoom loadById(long id);

    /**
     * Room expands :ids into one placeholder per list element and binds each element to its own
     * placeholder.
     */
    @Query("SELECT * FROM profile_notifications WHERE id IN (:ids)")
    List<ProfileNotificationRoom> loadByIds(List<Long> ids);

    @Query("SELECT * FROM profile_notifications WHERE joint_id = :jointId")
    List<ProfileNotificationRoom> loadByJointId(long jointId);
}
