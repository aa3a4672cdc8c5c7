/*
 * Stores and reads UserPictureRoom rows in the `user_pictures` table through the RoomDatabase
 * passed to the constructor. The constructor builds three statement adapters that hold the SQL and
 * parameter binding for insert, delete and update. Each write method wraps one adapter call in a
 * transaction that commits only once setTransactionSuccessful has run. Each read acquires a
 * RoomSQLiteQuery, runs it, builds a new UserPictureRoom from each cursor row, and then closes the
 * cursor and releases the statement in finally.
 */
package com.allelor.data.user.profile;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UserPictureDaoRoom_Impl implements UserPictureDaoRoom {
  private final RoomDatabase __db;
  /**
   * Shared by insert and insertAll. OR IGNORE means a row that breaks a constraint, such as an
   * existing id, is skipped instead of raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserPictureRoom;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserPictureRoom;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserPictureRoom;

  public UserPictureDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPictureRoom = new EntityInsertionAdapter<UserPictureRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next row id. For example,
        // UserPictureRoom(0, 7) gets a fresh id, while UserPictureRoom(5, 7) is stored with id 5,
        // or skipped by OR IGNORE if row 5 already exists.
        return "INSERT OR IGNORE INTO `user_pictures`(`id`,`picture_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPictureRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPictureId());
      }
    };
    this.__deletionAdapterOfUserPictureRoom = new EntityDeletionOrUpdateAdapter<UserPictureRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_pictures` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPictureRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserPictureRoom = new EntityDeletionOrUpdateAdapter<UserPictureRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at index 1 and index 3, so the row is matched by its current id
        // and keeps it. OR ABORT stops the statement if the new values break a constraint.
        return "UPDATE OR ABORT `user_pictures` SET `id` = ?,`picture_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPictureRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPictureId());
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public long insert(UserPictureRoom userPictureRoom) {
    // If the adapter throws before setTransactionSuccessful, the endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for this insert.
      long _result = __insertionAdapterOfUserPictureRoom.insertAndReturnId(userPictureRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<UserPictureRoom> entities) {
    __db.beginTransaction();
    try {
      // Every entity is inserted inside one transaction, and one id comes back for each entity, in
      // input order.
      List<Long> _result = __insertionAdapterOfUserPictureRoom.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserPictureRoom userPictureRoom) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserPictureRoom.handle(userPictureRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<UserPictureRoom> hashes) {
    __db.beginTransaction();
    try {
      // Each entity is deleted by its id alone. An exception on any entity rolls back the whole
      // batch.
      __deletionAdapterOfUserPictureRoom.handleMultiple(hashes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserPictureRoom userPictureRoom) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserPictureRoom.handle(userPictureRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<UserPictureRoom> hashes) {
    __db.beginTransaction();
    try {
      // Each entity's row is rewritten by its own id, all within this one transaction.
      __updateAdapterOfUserPictureRoom.handleMultiple(hashes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserPictureRoom> getAll() {
    final String _sql = "SELECT * FROM user_pictures";
    // Zero bound arguments. The pooled statement goes back to the pool through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop, so the table's column order
      // does not matter. A missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      // getCount presizes the list. An empty table returns an empty list, not null.
      final List<UserPictureRoom> _result = new ArrayList<UserPictureRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserPictureRoom _item;
        final long id;
        id = _cursor.getLong(_cursorIndexOfId);
        final long pictureId;
        pictureId = _cursor.getLong(_cursorIndexOfPictureId);
        _item = new UserPictureRoom(id,pictureId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserPictureRoom getById(long userPictureId) {
    final String _sql = "SELECT * FROM user_pictures WHERE id = ?";
    // One argument, bound at 1-based index 1 on the next lines.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userPictureId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");;
      final UserPictureRoom _result;
      // id is the primary key, so at most one row matches. With no row the method returns null.
      if(_cursor.moveToFirst()) {
        final long id;
        id = _cursor.getLong(_cursorIndexOfId);
        final long pictureId;
        pictureId = _cursor.getLong(_cursorIndexOfPictureId);
        _result = new UserPictureRoom(id,pictureId);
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
  public List<UserPictureRoom> getByPictureId(long pictureId) {
    // Several rows may share one picture_id, so every match is collected into the list.
    final String _sql = "SELECT * FROM user_pictures WHERE picture_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pictureId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      final List<UserPictureRoom> _result = new ArrayList<UserPictureRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserPictureRoom _item;
        final long id;
        id = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPictureId;
        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        _item = new UserPictureRoom(id,_tmpPictureId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
