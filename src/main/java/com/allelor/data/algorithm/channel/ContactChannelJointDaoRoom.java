/*
 * Declares the Room queries and writes for the contact_channel_joint table, which links contacts
 * to channels; ContactChannelJointDaoRoom_Impl carries out each declaration as SQL.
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
public interface ContactChannelJointDaoRoom {

    @Query("SELECT * FROM contact_channel_joint")
    List<ContactChannelJointRoom> getAll();

    @Query("SELECT * FROM contact_channel_joint WHERE id = :id")
    ContactChannelJointRoom loadById(long id);

    @Query("SELECT * FROM contact_channel_joint WHERE contact_id = :contactId")
    List<ContactChannelJointRoom> findByContactId(long contactId);

    /**
     * REPLACE removes any existing row that clashes on id or on the contact_id and channel_id pair
     * before inserting, so the returned id can differ from the old row's.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ContactChannelJointRoom contactChannelJointRoom);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<ContactChannelJointRoom> contactChannelJointRooms);

    @Delete
    void delete(ContactChannelJointRoom contactChannelJointRoom);

    @Update
    void update(ContactChannelJointRoom contactChannelJointRoom);

    @Query("DELETE FROM contact_channel_joint WHERE contact_id = :contactId")
    void deleteByContactId(long contactId);

    /**
     * The list expands to one bound parameter per id, so the caller decides how many parameters a
     * single statement carries.
     */
    @Query("DELETE FROM contact_channel_joint WHERE contact_id IN (:contactIds)")
    void deleteAllByContactIds(List<Long> contactIds);

}
