/*
 * Declares the Room data-access contract for the send_contact table. It covers inserts that skip
 * conflicting rows, updates and deletes keyed on each object's id, a full clear, and reads of
 * every row, of one row by id, of rows sharing a relation_id, or of rows matching a list of ids.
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
public interface SendContactDaoRoom {

  /**
   * Conflicts are ignored, so a row whose key already exists is left as stored and the returned id
   * is -1 instead of a new key.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public long insert(SendContactRoom obj);

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public List<Long> insertAll(List<SendContactRoom> obj);

  @Delete
  public void delete(SendContactRoom obj);

  @Delete
  public void deleteAll(List<SendContactRoom> obj);

  @Update
  public void update(SendContactRoom obj);

  @Update
  public void updateAll(List<SendContactRoom> obj);

  @Query("DELETE FROM send_contact")
  public void deleteAll();

  @Query("SELECT * FROM send_contact")
  public List<SendContactRoom> getAll();

  @Query("SELECT * FROM send_contact WHERE id = :id")
  public SendContactRoom loadById(long id);

  @Query("SELECT * FROM send_contact WHERE relation_id = :relationId")
  public List<SendContactRoom> loadByRelationId(long relationId);

  @Query("SELECT * FROM send_contact WHERE id IN (:ids)")
  public List<SendContactRoom> loadByIds(List<Long> ids);

}
