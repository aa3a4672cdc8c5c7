/*
 * Carries out each SendContactDaoRoom operation against one RoomDatabase. The constructor builds
 * reusable statements for insert, delete, update and the full clear. Every write opens a
 * transaction, runs its statement, marks success and ends the transaction in finally, so an
 * exception rolls the write back. Every read acquires a pooled RoomSQLiteQuery, binds its
 * arguments and copies each Cursor row into a SendContactRoom by the columns id, version and
 * relation_id. It then closes the cursor and releases the query.
 */
package com.allelor.data.share;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SendContactDaoRoom_Impl implements SendContactDaoRoom {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSendContactRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSendContactRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSendContactRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SendContactDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSendContactRoom = new EntityInsertionAdapter<SendContactRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than as the literal key 0. OR IGNORE skips
        // a row that conflicts with an existing one, and the insert then reports -1.
        return "INSERT OR IGNORE INTO `send_contact`(`id`,`version`,`relation_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendContactRoom value) {
        stmt.bindLong(1, value.getId());
        // version may be null, and bindString does not accept null, so a null version has to go
        // through bindNull.
        if (value.getVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersion());
        }
        stmt.bindLong(3, value.getRelationId());
      }
    };
    // Deletes match on id alone, so only the key of the passed object matters and its other fields
    // may differ from the stored row.
    this.__deletionAdapterOfSendContactRoom = new EntityDeletionOrUpdateAdapter<SendContactRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `send_contact` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendContactRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSendContactRoom = new EntityDeletionOrUpdateAdapter<SendContactRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice from the same getter: once as the new value of id and once in the
        // WHERE clause that picks the row. The key therefore never changes through this update,
        // and an id with no stored row changes nothing. OR ABORT makes a constraint failure throw
        // and undo the statement.
        return "UPDATE OR ABORT `send_contact` SET `id` = ?,`version` = ?,`relation_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendContactRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersion());
        }
        stmt.bindLong(3, value.getRelationId());
        stmt.bindLong(4, value.getId());
      }
    };
    // Shared statement for the no-argument deleteAll. It is compiled once and handed out by
    // acquire, so each use must be paired with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM send_contact";
        return _query;
      }
    };
  }

  @Override
  public long insert(SendContactRoom obj) {
    __db.beginTransaction();
    try {
      // Yields the new row id, or -1 when OR IGNORE skipped the row; SendContactDataSource.add
      // relies on that -1.
      long _result = __insertionAdapterOfSendContactRoom.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<SendContactRoom> obj) {
    __db.beginTransaction();
    try {
      // Ids come back in input order, with -1 for each ignored row. All the inserts commit or roll
      // back together.
      List<Long> _result = __insertionAdapterOfSendContactRoom.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SendContactRoom obj) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSendContactRoom.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<SendContactRoom> obj) {
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so a failure part way through leaves none of them
      // applied.
      __deletionAdapterOfSendContactRoom.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SendContactRoom obj) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSendContactRoom.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<SendContactRoom> obj) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSendContactRoom.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Release sits in finally after endTransaction, so the statement goes back to the shared slot
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of send_contact only; send_contact_items rows are not touched by this
      // statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SendContactRoom> getAll() {
    final String _sql = "SELECT * FROM send_contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if the
      // result lacks one of these columns, so a schema mismatch fails here rather than producing
      // wrong fields.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      final List<SendContactRoom> _result = new ArrayList<SendContactRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SendContactRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpVersion;
        // getString yields null for a NULL version, matching the null that the insert and update
        // statements bind.
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item = new SendContactRoom(_tmpId,_tmpVersion,_tmpRelationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls run in finally, so the cursor is closed and the pooled query returned even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SendContactRoom loadById(long id) {
    final String _sql = "SELECT * FROM send_contact WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      final SendContactRoom _result;
      // Only the first row is read, and any further match is ignored. With no match the method
      // returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _result = new SendContactRoom(_tmpId,_tmpVersion,_tmpRelationId);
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
  public List<SendContactRoom> loadByIds(List<Long> ids) {
    // The IN list gets one placeholder per id, so the SQL text depends on the list size: ids [4,
    // 7, 9] give WHERE id IN (?,?,?) with three bound arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM send_contact WHERE id IN (");
    // ids must not be null, because size() is called on it directly.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL. id IN (NULL) never matches in SQL, so that slot returns
      // no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      final List<SendContactRoom> _result = new ArrayList<SendContactRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SendContactRoom _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item_1 = new SendContactRoom(_tmpId,_tmpVersion,_tmpRelationId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SendContactRoom> loadByRelationId(long relationId) {
    final String _sql = "SELECT * FROM send_contact WHERE relation_id = ?";
    // One argument, bound to relation_id. Every row with that relation comes back, or an empty
    // list when there is none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, relationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      final List<SendContactRoom> _result = new ArrayList<SendContactRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SendContactRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item = new SendContactRoom(_tmpId,_tmpVersion,_tmpRelationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
