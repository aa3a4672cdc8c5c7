/*
 * Stores and reads UserProfileRoom rows in the `user_profile` table through one shared
 * RoomDatabase. The constructor prepares insert, delete and update adapters plus a reusable
 * DELETE-all statement. Each write runs inside a transaction that commits only after
 * setTransactionSuccessful. The three reads map cursor rows the same way: id, username and
 * fullname go to the constructor, while privacy_flags is applied afterwards through
 * setPrivacyFlags, with nullable columns kept as null instead of numbers.
 */
package com.allelor.data.user.profile;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserProfileDaoRoom_Impl implements UserProfileDaoRoom {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfUserProfileRoom;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserProfileRoom;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserProfileRoom;
  /**
   * One prepared statement, reused across deleteAll calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  public UserProfileDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfileRoom = new EntityInsertionAdapter<UserProfileRoom>(__db) {
      @Override
      public String createQuery() {
        // As in the picture table, nullif makes id 0 insert as NULL so SQLite generates the id. OR
        // IGNORE skips a conflicting row.
        return "INSERT OR IGNORE INTO `user_profile`(`id`,`username`,`fullname`,`picture_id`,`privacy_flags`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileRoom value) {
        stmt.bindLong(1, value.getId());
        // A null field is bound as SQL NULL instead of being passed to bindString. This keeps the
        // nullable text columns nullable.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullName());
        }
        // getPictureId yields a boxed Long that is unboxed for bindLong. Checking for null first
        // avoids a NullPointerException during unboxing.
        if (value.getPictureId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureId());
        }
        if (value.getPrivacyFlags() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPrivacyFlags());
        }
      }
    };
    this.__deletionAdapterOfUserProfileRoom = new EntityDeletionOrUpdateAdapter<UserProfileRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_profile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserProfileRoom = new EntityDeletionOrUpdateAdapter<UserProfileRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound at index 1 and again at index 6, so the row is found by its current id
        // and that id stays unchanged.
        return "UPDATE OR ABORT `user_profile` SET `id` = ?,`username` = ?,`fullname` = ?,`picture_id` = ?,`privacy_flags` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullName());
        }
        if (value.getPictureId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPictureId());
        }
        if (value.getPrivacyFlags() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPrivacyFlags());
        }
        // The sixth parameter fills the WHERE clause, so the update targets the row carrying this
        // id.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every profile row is removed.
        final String _query = "DELETE FROM user_profile";
        return _query;
      }
    };
  }

  @Override
  public long insert(UserProfileRoom profile) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserProfileRoom.insertAndReturnId(profile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserProfileRoom profile) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserProfileRoom.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserProfileRoom profile) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserProfileRoom.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts. It is released after endTransaction
    // in finally, so it returns to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UserProfileRoom getProfile() {
    final String _sql = "SELECT * FROM user_profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      final int _cursorIndexOfPrivacyFlags = _cursor.getColumnIndexOrThrow("privacy_flags");
      final UserProfileRoom _result;
      // Only the first row is read. If the table holds several rows, which one comes first depends
      // on SQLite's scan order.
      if(_cursor.moveToFirst()) {
        final String _tmpUserName;
        final String _tmpFullName;
        final Long _tmpPictureId;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        // getLong cannot express NULL, so isNull keeps a stored NULL picture_id as a null Long
        // instead of a number.
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        // The constructor takes four values, so privacy_flags is applied through its setter once
        // the object exists.
        _result = new UserProfileRoom(_tmpId,_tmpUserName,_tmpFullName,_tmpPictureId);
        final Long _tmpPrivacyFlags;
        if (_cursor.isNull(_cursorIndexOfPrivacyFlags)) {
          _tmpPrivacyFlags = null;
        } else {
          _tmpPrivacyFlags = _cursor.getLong(_cursorIndexOfPrivacyFlags);
        }
        _result.setPrivacyFlags(_tmpPrivacyFlags);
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
  public UserProfileRoom getById(long id) {
    final String _sql = "SELECT * FROM user_profile WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      final int _cursorIndexOfPrivacyFlags = _cursor.getColumnIndexOrThrow("privacy_flags");
      final UserProfileRoom _result;
      // id is the primary key, so at most one row matches. No match returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpUserName;
        final String _tmpFullName;
        final Long _tmpPictureId;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _result = new UserProfileRoom(_tmpId,_tmpUserName,_tmpFullName,_tmpPictureId);
        final Long _tmpPrivacyFlags;
        if (_cursor.isNull(_cursorIndexOfPrivacyFlags)) {
          _tmpPrivacyFlags = null;
        } else {
          _tmpPrivacyFlags = _cursor.getLong(_cursorIndexOfPrivacyFlags);
        }
        _result.setPrivacyFlags(_tmpPrivacyFlags);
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
  public List<UserProfileRoom> query() {
    final String _sql = "SELECT * FROM user_profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      final int _cursorIndexOfPrivacyFlags = _cursor.getColumnIndexOrThrow("privacy_flags");
      // Presized from getCount. An empty table returns an empty list, and every row is mapped
      // exactly like getProfile's single row.
      final List<UserProfileRoom> _result = new ArrayList<UserProfileRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserProfileRoom _item;
        final String _tmpUserName;
        final String _tmpFullName;
        final Long _tmpPictureId;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        if (_cursor.isNull(_cursorIndexOfPictureId)) {
          _tmpPictureId = null;
        } else {
          _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        }
        _item = new UserProfileRoom(_tmpId,_tmpUserName,_tmpFullName,_tmpPictureId);
        final Long _tmpPrivacyFlags;
        if (_cursor.isNull(_cursorIndexOfPrivacyFlags)) {
          _tmpPrivacyFlags = null;
        } else {
          _tmpPrivacyFlags = _cursor.getLong(_cursorIndexOfPrivacyFlags);
        }
        _item.setPrivacyFlags(_tmpPrivacyFlags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
