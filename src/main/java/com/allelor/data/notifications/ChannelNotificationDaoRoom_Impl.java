/*
 * Carries out every ChannelNotificationDaoRoom operation on one RoomDatabase. The constructor
 * builds four statement holders once per instance: an insert, a delete by id, an update by id, and
 * a parameterless delete of the whole table. Each write method wraps its holder in begin,
 * setTransactionSuccessful and end, so a thrown error rolls the write back. Each read acquires a
 * pooled RoomSQLiteQuery, binds its arguments and copies the cursor rows into new
 * ChannelNotificationRoom objects before closing the cursor and releasing the query.
 */
package com.allelor.data.notifications;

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

public class ChannelNotificationDaoRoom_Impl implements ChannelNotificationDaoRoom {
  /**
   * The write methods use this database's transaction calls, and the read methods use its query
   * method.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfChannelNotificationRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelNotificationRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChannelNotificationRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChannelNotificationDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter binds one entity per call, and its compiled statement is reused by
    // insertAndReturnId and handle across calls.
    this.__insertionAdapterOfChannelNotificationRoom = new EntityInsertionAdapter<ChannelNotificationRoom>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `channel_notifications`(`id`,`notification_operation`,`remote_joint_id`,`data`,`remote_channel_id`,`channel_type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelNotificationRoom value) {
        // Parameter order follows the column list: 1 id, 2 operation, 3 joint id, 4 data, 5
        // channel id, 6 type. The text columns bind NULL explicitly for a null field because
        // bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getNotificationOperation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationOperation());
        }
        // Joint id and channel id are primitive longs, so they always bind as integers, and an
        // unset value is stored as 0, not NULL.
        stmt.bindLong(3, value.getJointId());
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getChannelId());
        if (value.getChannelType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChannelType());
        }
      }
    };
    this.__deletionAdapterOfChannelNotificationRoom = new EntityDeletionOrUpdateAdapter<ChannelNotificationRoom>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the other fields of the passed object are ignored and
        // a row is removed purely by id. An object whose id matches no row deletes nothing.
        return "DELETE FROM `channel_notifications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelNotificationRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChannelNotificationRoom = new EntityDeletionOrUpdateAdapter<ChannelNotificationRoom>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and abort the statement, and the enclosing
        // transaction then rolls back.
        return "UPDATE OR ABORT `channel_notifications` SET `id` = ?,`notification_operation` = ?,`remote_joint_id` = ?,`data` = ?,`remote_channel_id` = ?,`channel_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelNotificationRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getNotificationOperation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationOperation());
        }
        stmt.bindLong(3, value.getJointId());
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getChannelId());
        if (value.getChannelType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChannelType());
        }
        // The id is bound twice: parameter 1 rewrites the id column to the same value and
        // parameter 7 selects the row. So update only modifies an existing row and never creates
        // one.
        stmt.bindLong(7, value.getId());
      }
    };
    // Holding the statement lets deleteAll() reuse one compiled statement across calls instead of
    // compiling it each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel_notifications";
        return _query;
      }
    };
  }

  @Override
  public long insert(ChannelNotificationRoom channelNotificationRoom) {
    // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so an
    // exception from the insert leaves the table untouched.
    __db.beginTransaction();
    try {
      // The result is the new row id, or -1 when OR IGNORE skipped the row because its id already
      // existed.
      long _result = __insertionAdapterOfChannelNotificationRoom.insertAndReturnId(channelNotificationRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ChannelNotificationRoom> channelNotificationRooms) {
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so an exception partway through also rolls back the
      // earlier rows. The returned list holds one id per input item in input order, with -1 for
      // each skipped duplicate.
      List<Long> _result = __insertionAdapterOfChannelNotificationRoom.insertAndReturnIdsList(channelNotificationRooms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ChannelNotificationRoom channelNotificationRoom) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannelNotificationRoom.handle(channelNotificationRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<ChannelNotificationRoom> channelNotificationRooms) {
    __db.beginTransaction();
    try {
      // Each item runs the same id-only delete, and the shared transaction makes the batch all or
      // nothing.
      __deletionAdapterOfChannelNotificationRoom.handleMultiple(channelNotificationRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ChannelNotificationRoom channelNotificationRoom) {
    __db.beginTransaction();
    try {
      __updateAdapterOfChannelNotificationRoom.handle(channelNotificationRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<ChannelNotificationRoom> channelNotificationRooms) {
    __db.beginTransaction();
    try {
      // A failing item aborts and rolls back the whole batch, including updates already applied to
      // earlier items.
      __updateAdapterOfChannelNotificationRoom.handleMultiple(channelNotificationRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the holder even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ChannelNotificationRoom> getAll() {
    final String _sql = "SELECT * FROM channel_notifications";
    // The pooled query holder is sized for zero bound arguments, and release in finally hands it
    // back after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query instead of once per row.
      // getColumnIndexOrThrow throws if the result lacks a column, so a schema mismatch surfaces
      // at once.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("remote_channel_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      // The list is presized to the cursor's row count, and an empty table gives an empty list,
      // never null.
      final List<ChannelNotificationRoom> _result = new ArrayList<ChannelNotificationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelNotificationRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelType;
        _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        _item = new ChannelNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpChannelId,_tmpChannelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the query to the pool even when reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelNotificationRoom getById(long id) {
    final String _sql = "SELECT * FROM channel_notifications WHERE id = ?";
    // The holder takes one argument, the id, bound at index 1 because SQL parameters are 1-based.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("remote_channel_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final ChannelNotificationRoom _result;
      // Only the first row is read, and since id is the primary key at most one row can match. No
      // match returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelType;
        _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        _result = new ChannelNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpChannelId,_tmpChannelType);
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
  public List<ChannelNotificationRoom> loadByIds(List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM channel_notifications WHERE id IN (");
    final int _inputSize = ids.size();
    // Appends one comma-separated placeholder per id, so three ids give IN (?,?,?). An empty list
    // gives IN (), which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, so it matches the placeholders just appended.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds SQL NULL, and since NULL never compares equal to an id, such elements
      // match nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Unlike the writes, the reads run their query without opening a transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("remote_channel_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final List<ChannelNotificationRoom> _result = new ArrayList<ChannelNotificationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The name _item_1 avoids a clash with _item, which already names the loop variable over
        // ids above.
        final ChannelNotificationRoom _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelType;
        _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        _item_1 = new ChannelNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpChannelId,_tmpChannelType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelNotificationRoom> loadByChannelId(long channelId) {
    // Uses the same row mapping as getAll, filtered on the indexed remote_channel_id column, and a
    // channel with no rows gives an empty list.
    final String _sql = "SELECT * FROM channel_notifications WHERE remote_channel_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("remote_channel_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final List<ChannelNotificationRoom> _result = new ArrayList<ChannelNotificationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelNotificationRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelType;
        _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        _item = new ChannelNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpChannelId,_tmpChannelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelNotificationRoom> loadByJointId(long jointId) {
    // Works like loadByChannelId but filters on remote_joint_id;
    // ChannelNotificationDataSource.findByJointId reads through this method.
    final String _sql = "SELECT * FROM channel_notifications WHERE remote_joint_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jointId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("remote_channel_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final List<ChannelNotificationRoom> _result = new ArrayList<ChannelNotificationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelNotificationRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelType;
        _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        _item = new ChannelNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpChannelId,_tmpChannelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
