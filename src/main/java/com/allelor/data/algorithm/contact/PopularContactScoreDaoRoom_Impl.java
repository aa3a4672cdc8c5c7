/*
 * Implements PopularContactScoreDaoRoom on a RoomDatabase, converting PopularContactScoreRoom
 * objects to and from rows of popular_contact_score with id, score and contact_id columns. The
 * constructor builds one insert, one delete and one update adapter, each reading the entity's
 * fields directly. Each write method runs its adapter inside a transaction that commits only when
 * the adapter returns. Each read acquires a pooled query, binds its arguments, maps each cursor
 * row into a new PopularContactScoreRoom, and closes the cursor and releases the query in finally.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PopularContactScoreDaoRoom_Impl implements PopularContactScoreDaoRoom {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfPopularContactScoreRoom;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfPopularContactScoreRoom;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfPopularContactScoreRoom;

  public PopularContactScoreDaoRoom_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfPopularContactScoreRoom = new EntityInsertionAdapter<PopularContactScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key and then inserts this one, so
        // re-inserting an existing id overwrites it. nullif maps an id of 0 to NULL, so such an
        // object is written without an explicit key.
        return "INSERT OR REPLACE INTO `popular_contact_score`(`id`,`score`,`contact_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularContactScoreRoom value) {
        stmt.bindLong(1, value.id);
        // score is bound as a double and read back with getDouble, so the ORDER BY score in the
        // reads compares floating point values.
        stmt.bindDouble(2, value.score);
        stmt.bindLong(3, value.contactId);
      }
    };
    this.deletionAdapterOfPopularContactScoreRoom = new EntityDeletionOrUpdateAdapter<PopularContactScoreRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `popular_contact_score` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularContactScoreRoom value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapterOfPopularContactScoreRoom = new EntityDeletionOrUpdateAdapter<PopularContactScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // All three columns are rewritten and the row is chosen by the id bound fourth. OR ABORT
        // throws on a constraint conflict, which rolls back the whole updateAll batch.
        return "UPDATE OR ABORT `popular_contact_score` SET `id` = ?,`score` = ?,`contact_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularContactScoreRoom value) {
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.score);
        stmt.bindLong(3, value.contactId);
        stmt.bindLong(4, value.id);
      }
    };
  }

  /**
   * Returns the row id from the adapter; under REPLACE a conflicting row is replaced instead of
   * causing a failure.
   */
  @Override
  public long insert(PopularContactScoreRoom popularContactScore) {
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfPopularContactScoreRoom.insertAndReturnId(popularContactScore);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts or replaces every element in one transaction, so an exception on any element undoes
   * the earlier ones. The ids come back in input order.
   */
  @Override
  public List<Long> insertAll(List<PopularContactScoreRoom> popularContactScores) {
    db.beginTransaction();
    try {
      List<Long> _result = insertionAdapterOfPopularContactScoreRoom.insertAndReturnIdsList(popularContactScores);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the entity's id inside a transaction; a missing row is not an error.
   */
  @Override
  public void delete(PopularContactScoreRoom popularContactScore) {
    db.beginTransaction();
    try {
      deletionAdapterOfPopularContactScoreRoom.handle(popularContactScore);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates each element by id in one transaction; an element whose id has no row changes nothing.
   */
  @Override
  public void updateAll(List<PopularContactScoreRoom> popularContactScores) {
    db.beginTransaction();
    try {
      updateAdapterOfPopularContactScoreRoom.handleMultiple(popularContactScores);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<PopularContactScoreRoom> getAll() {
    // Sorted by score, highest first; rows with equal scores have no defined relative order.
    final String _sql = "SELECT * FROM popular_contact_score ORDER BY score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final List<PopularContactScoreRoom> _result = new ArrayList<PopularContactScoreRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PopularContactScoreRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item = new PopularContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PopularContactScoreRoom> getPaged(int offset, int pageSize) {
    // SQLite reads LIMIT a,b as offset a, then count b. Binding offset first and pageSize second
    // means offset 20 and pageSize 10 return rows 21 to 30 of the score order.
    final String _sql = "SELECT * FROM popular_contact_score ORDER BY score DESC LIMIT ?,?";
    // Two parameters, matching the two placeholders bound next.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final List<PopularContactScoreRoom> _result = new ArrayList<PopularContactScoreRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PopularContactScoreRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item = new PopularContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with this id, or null when the cursor is empty.
   */
  @Override
  public PopularContactScoreRoom loadById(long id) {
    final String _sql = "SELECT * FROM popular_contact_score WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final PopularContactScoreRoom _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _result = new PopularContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PopularContactScoreRoom findByContactId(long contactId) {
    // The contact id is bound as an integer and compared with LIKE. LIMIT 1 keeps only the first
    // match, and since there is no ORDER BY, the row returned is not fixed when several rows share
    // a contact id.
    final String _sql = "SELECT * FROM popular_contact_score WHERE contact_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final PopularContactScoreRoom _result;
      // An empty cursor yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _result = new PopularContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
