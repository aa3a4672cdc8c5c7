/*
 * Implements the score table's queries against a RoomDatabase. Three statement adapters are built
 * once in the constructor and bind an entity's fields for insert, delete and update. Each write
 * method runs its adapter inside a transaction that is committed only if the adapter returns
 * without throwing. Read methods acquire a pooled query, bind arguments by position and map each
 * cursor row into a new entity. They close the cursor and release the query in finally blocks.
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

public class AdaptiveContactScoreDaoRoom_Impl implements AdaptiveContactScoreDaoRoom {
  /**
   * Shared by every method; all statements and transactions run on this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdaptiveContactScoreRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAdaptiveContactScoreRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAdaptiveContactScoreRoom;

  public AdaptiveContactScoreDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdaptiveContactScoreRoom = new EntityInsertionAdapter<AdaptiveContactScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id. Because contact_id
        // has a unique index, OR REPLACE deletes any existing row for the same contact before
        // inserting. A new score for a known contact therefore gets a new id.
        return "INSERT OR REPLACE INTO `adaptive_contact_score`(`id`,`score`,`contact_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveContactScoreRoom value) {
        // Bind indexes are 1-based and follow the column order in the statement above.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getScore());
        stmt.bindLong(3, value.getContactId());
      }
    };
    this.__deletionAdapterOfAdaptiveContactScoreRoom = new EntityDeletionOrUpdateAdapter<AdaptiveContactScoreRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `adaptive_contact_score` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveContactScoreRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAdaptiveContactScoreRoom = new EntityDeletionOrUpdateAdapter<AdaptiveContactScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, once as the new value and once in WHERE, so a row keeps its id.
        // An entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `adaptive_contact_score` SET `id` = ?,`score` = ?,`contact_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveContactScoreRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getScore());
        stmt.bindLong(3, value.getContactId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(AdaptiveContactScoreRoom contactScoreRoom) {
    // Begin, mark successful, end: if insertAndReturnId throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAdaptiveContactScoreRoom.insertAndReturnId(contactScoreRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<AdaptiveContactScoreRoom> contactScoreRoomList) {
    __db.beginTransaction();
    try {
      // The returned list lines up with the input list by index, which the data source relies on
      // when caching ids.
      List<Long> _result = __insertionAdapterOfAdaptiveContactScoreRoom.insertAndReturnIdsList(contactScoreRoomList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AdaptiveContactScoreRoom contactScoreRoom) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAdaptiveContactScoreRoom.handle(contactScoreRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<AdaptiveContactScoreRoom> contactScoreRoom) {
    __db.beginTransaction();
    try {
      // Every entity is updated within one transaction, so a failure on any of them rolls back the
      // whole batch.
      __updateAdapterOfAdaptiveContactScoreRoom.handleMultiple(contactScoreRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AdaptiveContactScoreRoom> getAll() {
    final String _sql = "SELECT * FROM adaptive_contact_score ORDER BY score DESC";
    // The second argument is the number of bind parameters; it is zero here because the SQL has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if the
      // result lacks the named column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      // Presized with getCount; an empty table yields an empty list, never null.
      final List<AdaptiveContactScoreRoom> _result = new ArrayList<AdaptiveContactScoreRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdaptiveContactScoreRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item = new AdaptiveContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to the pool, on success or
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AdaptiveContactScoreRoom> getPaged(int offset, int pageSize) {
    final String _sql = "SELECT * FROM adaptive_contact_score ORDER BY score DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Offset is parameter 1 and pageSize is parameter 2, matching LIMIT ?,?. For example, offset
    // 40 and pageSize 20 return rows 41 to 60 of the score ordering.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final List<AdaptiveContactScoreRoom> _result = new ArrayList<AdaptiveContactScoreRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdaptiveContactScoreRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item = new AdaptiveContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdaptiveContactScoreRoom loadById(long id) {
    final String _sql = "SELECT * FROM adaptive_contact_score WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final AdaptiveContactScoreRoom _result;
      // Only the first row is read. With id as primary key at most one row exists, and no row
      // gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _result = new AdaptiveContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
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
  public AdaptiveContactScoreRoom findByContactId(long contactId) {
    // contact_id is compared with LIKE against the bound number. LIMIT 1 keeps at most one row,
    // and no match returns null.
    final String _sql = "SELECT * FROM adaptive_contact_score WHERE contact_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final AdaptiveContactScoreRoom _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _result = new AdaptiveContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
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
