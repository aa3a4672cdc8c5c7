/*
 * Declares the reads and writes on recent_contact_score. Every listing is ordered by score,
 * highest first.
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
public interface RecentContactScoreDaoRoom {
    @Query("SELECT * FROM recent_contact_score ORDER BY score DESC")
    List<RecentContactScoreRoom> getAll();

    /**
     * LIMIT offset,count skips offset rows and then returns up to pageSize rows.
     */
    @Query("SELECT * FROM recent_contact_score ORDER BY score DESC LIMIT :offset,:pageSize")
    List<RecentContactScoreRoom> getPaged(int offset, int pageSize);

    @Query("SELECT * FROM recent_contact_score WHERE id = :id")
    RecentContactScoreRoom loadById(long id);

    /**
     * Compares contact_id with LIKE and keeps only the first matching row.
     */
    @Query("SELECT * FROM recent_contact_score WHERE contact_id LIKE :contactId LIMIT 1")
    RecentContactScoreRoom findByContactId(long contactId);

    /**
     * REPLACE deletes any existing row that clashes with the new one on a unique constraint, then
     * inserts. The new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentContactScoreRoom contactScore);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<RecentContactScoreRoom> contactScores);

    /**
     * Each object is matched to its row by id.
     */
    @Update
    void updateAll(List<RecentContactScoreRoom> contactScores);

    @Delete
    void delete(RecentContactScoreRoom contactScore);
}
