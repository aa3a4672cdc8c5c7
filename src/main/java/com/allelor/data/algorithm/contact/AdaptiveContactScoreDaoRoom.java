/*
 * Declares the Room queries for the adaptive_contact_score table. Inserts replace on conflict, and
 * deletes and updates are keyed by primary id. Reads return rows highest score first, either all
 * at once or one page at a time.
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
public interface AdaptiveContactScoreDaoRoom {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AdaptiveContactScoreRoom contactScoreRoom);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AdaptiveContactScoreRoom> contactScoreRoomList);

    @Delete
    void delete(AdaptiveContactScoreRoom contactScoreRoom);

    @Update
    void updateAll(List<AdaptiveContactScoreRoom> contactScoreRoom);

    @Query("SELECT * FROM adaptive_contact_score ORDER BY score DESC")
    List<AdaptiveContactScoreRoom> getAll();

    /**
     * Uses SQLite's LIMIT offset,count form: offset rows are skipped, then up to pageSize rows are
     * returned. Callers pass a zero-based row offset here, not a page number.
     */
    @Query("SELECT * FROM adaptive_contact_score ORDER BY score DESC LIMIT :offset,:pageSize")
    List<AdaptiveContactScoreRoom> getPaged(int offset, int pageSize);

    @Query("SELECT * FROM adaptive_contact_score WHERE id = :id")
    AdaptiveContactScoreRoom loadById(long id);

    @Query("SELECT * FROM adaptive_contact_score WHERE contact_id LIKE :contactId LIMIT 1")
    AdaptiveContactScoreRoom findByContactId(long contactId);
}
