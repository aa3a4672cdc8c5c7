/*
 * Implements ProfileNotificationDaoRoom against the profile_notifications table using Room
 * statement adapters and pooled queries. The constructor builds three entity adapters (insert,
 * delete by id, update by id) and one shared statement that wipes the table. Each write method
 * wraps its adapter call in a transaction that commits only if setTransactionSuccessful is
 * reached, so an exception rolls back every row of a batch. Read methods acquire a pooled
 * RoomSQLiteQuery and bind arguments from index 1. They then look up the five column indices once,
 * build a ProfileNotificationRoom from each cursor row, and close the cursor and release the query
 * in finally.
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

@SuppressWarnings("unchecked")
public class ProfileNotificationDaoRoom_Impl implements ProfileNotificationDaoRoom  {
  /**
   * Database that owns the transactions and runs the read queries; every adapter and statement
   * below is bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Turns one entity into an INSERT OR IGNORE; insert and insertAll both use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProfileNotificationRoom;

  /**
   * Deletes by primary key only; the other fields of the passed entity are never bound.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProfileNotificationRoom;

  /**
   * Rewrites all five columns of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProfileNotificationRoom;

  /**
   * Pooled statement for the unconditional table wipe, acquired and released around each
   * deleteAll() call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The adapters hold only SQL text and binding code; each statement is compiled against __db when
   * it is first acquired.
   */
  public ProfileNotificationDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileNotificationRoom = new EntityInsertionAdapter<ProfileNotificationRoom>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `profile_notifications`(`id`,`notification_operation`,`joint_id`,`data`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileNotificationRoom value) {
          // Binding indices follow the column list in createQuery: 1 id, 2 notification_operation,
          // 3 joint_id, 4 data, 5 type. Reordering either side writes values into the wrong
          // columns.
          stmt.bindLong(1,value.getId());
        final String _tmp_1 = value.getNotificationOperation();
        // A null string is bound explicitly as SQL NULL; the same pattern repeats for data and
        // type.
        if(_tmp_1==null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
          stmt.bindLong(3,value.getJointId());
        final String _tmp_2 = value.getData();
        if(_tmp_2==null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3 = value.getType();
        if(_tmp_3==null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfProfileNotificationRoom = new EntityDeletionOrUpdateAdapter<ProfileNotificationRoom>(__db) {
      @Override
      public String createQuery() {
        // An entity whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `profile_notifications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileNotificationRoom value) {
          stmt.bindLong(1,value.getId());
      }
    };
    this.__updateAdapterOfProfileNotificationRoom = new EntityDeletionOrUpdateAdapter<ProfileNotificationRoom>(__db) {
      @Override
      public String createQuery() {
        // The id appears in both SET and WHERE, so the key is rewritten to its own value. OR ABORT
        // makes a constraint violation throw, and the surrounding transaction then rolls back. An
        // id with no row updates nothing.
        return "UPDATE OR ABORT `profile_notifications` SET `id` = ?,`notification_operation` = ?,`joint_id` = ?,`data` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileNotificationRoom value) {
          stmt.bindLong(1,value.getId());
        final String _tmp_4 = value.getNotificationOperation();
        if(_tmp_4==null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_4);
        }
          stmt.bindLong(3,value.getJointId());
        final String _tmp_5 = value.getData();
        if(_tmp_5==null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_5);
        }
        final String _tmp_6 = value.getType();
        if(_tmp_6==null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_6);
        }
          // Parameter 6 feeds the WHERE clause and carries the same id as parameter 1, so update
          // can never change a row's key.
          stmt.bindLong(6,value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row regardless of joint.
        final String _query = "DELETE FROM profile_notifications";
        return _query;
      }
    };
  }

  @Override
  public long insert(ProfileNotificationRoom note) {
    __db.beginTransaction();
    try {
      // Returns the new rowid, such as the key SQLite picked when the id was 0. An insert skipped
      // by OR IGNORE yields -1.
      long _result = __insertionAdapterOfProfileNotificationRoom.insertAndReturnId(note);
      // This call must come after the insert: if the insert throws, it is skipped, and
      // endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ProfileNotificationRoom> notes) {
    __db.beginTransaction();
    try {
      // Returns one id per element, in the order of notes, with -1 for each element skipped by a
      // conflict. The single transaction makes the batch commit or roll back as a whole.
      List<Long> _result = __insertionAdapterOfProfileNotificationRoom.insertAndReturnIdsList(notes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ProfileNotificationRoom note) {
    __db.beginTransaction();
    try {
      // handle runs the delete for one entity; the count of deleted rows it produces is dropped
      // here.
      __deletionAdapterOfProfileNotificationRoom.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<ProfileNotificationRoom> notes) {
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so a failure part way through leaves none of them
      // applied.
      __deletionAdapterOfProfileNotificationRoom.handleMultiple(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ProfileNotificationRoom note) {
    __db.beginTransaction();
    try {
      // An id that matches no row changes nothing and throws nothing.
      __updateAdapterOfProfileNotificationRoom.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<ProfileNotificationRoom> notes) {
    __db.beginTransaction();
    try {
      // Under OR ABORT, a violation on any element throws and the whole batch rolls back.
      __updateAdapterOfProfileNotificationRoom.handleMultiple(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction in
    // finally, so the pooled statement is returned even when execution throws.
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
  public List<ProfileNotificationRoom> getAll() {
    final String _sql = "SELECT * FROM profile_notifications";
    // Pooled query with zero arguments; it must be released after the cursor closes, which finally
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are resolved by name, so the column order of SELECT * does not matter. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Presizing from the row count avoids regrowth. An empty table returns an empty list, never
      // null.
      final List<ProfileNotificationRoom> _result = new ArrayList<ProfileNotificationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfileNotificationRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        // getString yields null for a NULL column, so nullable fields come back as null.
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item = new ProfileNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProfileNotificationRoom loadById(long id) {
    final String _sql = "SELECT * FROM profile_notifications WHERE id = ?";
    // id is the primary key, so at most one row can match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final ProfileNotificationRoom _result;
      // Only the first row is read. No match returns null instead of throwing, so callers can test
      // for absence.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result = new ProfileNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpType);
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
  public List<ProfileNotificationRoom> loadByIds(List<Long> ids) {
    // The IN list is sized at run time with one placeholder per element. For example, three ids
    // produce "IN (?,?,?)" and three bound arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM profile_notifications WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size; the 0 is the number of fixed parameters before the
    // list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL, which matches no row because id = NULL is never true.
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
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<ProfileNotificationRoom> _result = new ArrayList<ProfileNotificationRoom>(_cursor.getCount());
      // Rows arrive in no guaranteed order relative to ids, and an id without a row is simply
      // absent from the result.
      while(_cursor.moveToNext()) {
        final ProfileNotificationRoom _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item_1 = new ProfileNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProfileNotificationRoom> loadByJointId(long jointId) {
    // Returns every notification of one joint; a joint with no rows yields an empty list.
    final String _sql = "SELECT * FROM profile_notifications WHERE joint_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jointId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
      final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("joint_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<ProfileNotificationRoom> _result = new ArrayList<ProfileNotificationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfileNotificationRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNotificationOperation;
        _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
        final long _tmpJointId;
        _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item = new ProfileNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
