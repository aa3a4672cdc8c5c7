/*
 * Declares the Room DAO for popular_default_contact_channel rows. It offers inserts that replace
 * on conflict, delete and update by primary key, lookups of all rows, by id and by contact, and a
 * bulk delete for a list of contacts.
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
public interface PopularDefaultContactChannelDaoRoom {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PopularDefaultContactChannelRoom defaultChannel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<PopularDefaultContactChannelRoom> defaultChannel);

    @Delete
    void delete(PopularDefaultContactChannelRoom defaultChannel);

    @Update
    void updateAll(List<PopularDefaultContactChannelRoom> defaultChannels);

    @Query("SELECT * FROM popular_default_contact_channel")
    List<PopularDefaultContactChannelRoom> getAll();

    @Query("SELECT * FROM popular_default_contact_channel WHERE id = :id")
    PopularDefaultContactChannelRoom loadById(long id);

    /**
     * Returns a single row. If several rows share the contact id, only the first one the query
     * yields is returned, and null when there are none.
     */
    @Query("SELECT * FROM popular_default_contact_channel WHERE contact_id = :contactId")
    PopularDefaultContactChannelRoom findByContactId(long contactId);

    /**
     * :contactIds expands to one placeholder per list element when the call is made.
     */
    @Query("DELETE FROM popular_default_contact_channel WHERE contact_id IN (:contactIds)")
    void deleteWithContactIds(List<Long> contactIds);
}
