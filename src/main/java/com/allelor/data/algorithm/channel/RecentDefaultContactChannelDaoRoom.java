/*
 * Room DAO for the recent_default_contact_channel table: reads by id and by contact, replacing
 * inserts, bulk update, single delete and bulk delete by contact ids.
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
public interface RecentDefaultContactChannelDaoRoom {

    @Query("SELECT * FROM recent_default_contact_channel")
    List<RecentDefaultContactChannelRoom> getAll();

    @Query("SELECT * FROM recent_default_contact_channel WHERE id = :id")
    RecentDefaultContactChannelRoom loadById(long id);

    /**
     * There is no LIMIT; this single-row return type gets the first row, or null when no row
     * matches.
     */
    @Query("SELECT * FROM recent_default_contact_channel WHERE contact_id = :contactId")
    RecentDefaultContactChannelRoom findByContactId(long contactId);

    /**
     * Room expands the list into one placeholder per id, so every listed contact's rows are
     * removed in one statement.
     */
    @Query("DELETE FROM recent_default_contact_channel WHERE contact_id IN (:contactIds)")
    void deleteWithContactIds(List<Long> contactIds);

    /**
     * REPLACE deletes any existing row that clashes on the primary key or a unique index, then
     * inserts and returns the new row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentDefaultContactChannelRoom defaultContactChannel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<RecentDefaultContactChannelRoom> defaultContactChannels);

    @Update
    void updateAll(List<RecentDefaultContactChannelRoom> defaultContactChannels);

    @Delete
    void delete(RecentDefaultContactChannelRoom defaultContactChannel);
}
