/*
 * Declares the Room access contract for adaptive_default_contact_channel rows, keyed by id and
 * looked up by contact. It offers inserts that replace on conflict, updates and deletes matched by
 * id, and a bulk delete by a list of contact ids.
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
public interface AdaptiveDefaultContactChannelDaoRoom {
    @Query("SELECT * FROM adaptive_default_contact_channel")
    List<AdaptiveDefaultContactChannelRoom> getAll();

    @Query("SELECT * FROM adaptive_default_contact_channel WHERE id = :id")
    AdaptiveDefaultContactChannelRoom loadById(long id);

    /**
     * Returns the first row for the contact, or null when there is none.
     */
    @Query("SELECT * FROM adaptive_default_contact_channel WHERE contact_id = :contactId")
    AdaptiveDefaultContactChannelRoom findByContactId(long contactId);

    /**
     * REPLACE deletes any row that conflicts on a key before writing the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AdaptiveDefaultContactChannelRoom entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AdaptiveDefaultContactChannelRoom> entities);

    @Update
    void updateAll(List<AdaptiveDefaultContactChannelRoom> entities);

    @Delete
    void delete(AdaptiveDefaultContactChannelRoom entity);

    /**
     * Each list element becomes its own placeholder in the IN clause, so an empty list deletes
     * nothing.
     */
    @Query("DELETE FROM adaptive_default_contact_channel WHERE contact_id IN (:contactIds)")
    void deleteWithContactIds(List<Long> contactIds);

}
