/*
 * Declares the data access contract for popular_contact_score rows. Inserts replace a conflicting
 * row, deletes and batch updates work per entity, and reads sort by score with the highest first,
 * returning the whole table, one page, or a single row by id or contact id.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface PopularContactScoreDaoRoom {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(PopularContactScoreRoom popularContactScore);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public List<Long> insertAll(List<PopularContactScoreRoom> popularContactScores);

    @Delete
    public void delete(PopularContactScoreRoom popularContactScore);

    @Update
    public void updateAll(List<PopularContactScoreRoom> popularContactScores);

    @Query("SELECT * FROM popular_contact_score ORDER BY score DESC")
    public List<PopularContactScoreRoom> getAll();

    /**
     * The offset comes first in the LIMIT clause, so getPaged(20, 10) skips 20 rows and returns up
     * to the next 10.
     */
    @Query("SELECT * FROM popular_contact_score ORDER BY score DESC LIMIT :offset,:pageSize")
    public List<PopularContactScoreRoom> getPaged(int offset, int pageSize);

    @Query("SELECT * FROM popular_contact_score WHERE id = :id")
    public PopularContactScoreRoom loadById(long id);

    @Query("SELECT * FROM popular_contact_score WHERE contact_id LIKE :contactId LIMIT 1")
    public PopularContactScoreRoom findByContactId(long contactId);
}
