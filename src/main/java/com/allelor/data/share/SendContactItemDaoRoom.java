/*
 * Declares the Room data-access contract for the send_contact_items table. It covers
 * conflict-ignoring inserts, key-based updates and deletes, and reads of all rows, of one row by
 * id, or of every item belonging to one contact through send_contact_id.
 */
package com.allelor.data.share;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface SendContactItemDaoRoom {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public long insert(SendContactItemRoom obj);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public List<Long> insertAll(List<SendContactItemRoom> obj);

    @Delete
    public void delete(SendContactItemRoom obj);

    @Delete
    public void deleteAll(List<SendContactItemRoom> obj);

    @Update
    public void update(SendContactItemRoom obj);

    @Update
    public void updateAll(List<SendContactItemRoom> obj);

    @Query("SELECT * FROM send_contact_items")
    public List<SendContactItemRoom> getAll();

    @Query("SELECT * FROM send_contact_items WHERE id = :id")
    public SendContactItemRoom loadById(long id);

    /**
     * The parameter is a send_contact id, not an item id. SendContactDataSource calls this once
     * for each contact it loads to fill in that contact's items.
     */
    @Query("SELECT * FROM send_contact_items WHERE send_contact_id = :id")
    public List<SendContactItemRoom> getAllBySendContactId(long id);

}
