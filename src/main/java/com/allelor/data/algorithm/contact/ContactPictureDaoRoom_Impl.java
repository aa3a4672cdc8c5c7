/*
 * Implements ContactPictureDaoRoom over a RoomDatabase. Three statement adapters, built once in
 * the constructor, hold the insert, delete and update SQL and bind a ContactPictureRoom's fields
 * into it. Each write method wraps its adapter call in a transaction of its own. The read methods
 * take a pooled RoomSQLiteQuery, bind the argument, walk the cursor into new ContactPictureRoom
 * objects, and release the cursor and statement in finally. No call order between the methods is
 * required.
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

public class ContactPictureDaoRoom_Impl implements ContactPictureDaoRoom {
  /**
   * Shared by all methods; the adapters also receive it to compile their statements.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContactPictureRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactPictureRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactPictureRoom;

  public ContactPictureDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactPictureRoom = new EntityInsertionAdapter<ContactPictureRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid, and any other
        // id is stored as given. For example, ContactPictureRoom(0, 7, 12) gets the next free id,
        // while (5, 7, 12) conflicts with an existing id 5 and is ignored.
        return "INSERT OR IGNORE INTO `contact_pictures`(`id`,`contact_id`,`picture_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactPictureRoom value) {
        // Bind indexes are 1-based and follow the column order in createQuery.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, value.getPictureId());
      }
    };
    this.__deletionAdapterOfContactPictureRoom = new EntityDeletionOrUpdateAdapter<ContactPictureRoom>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the object's contact_id and picture_id play no part in which
        // row is removed, and an id not in the table deletes nothing.
        return "DELETE FROM `contact_pictures` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactPictureRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfContactPictureRoom = new EntityDeletionOrUpdateAdapter<ContactPictureRoom>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes this statement and throws when it breaks a constraint. The id is
        // bound twice, as the new value and as the WHERE key, so the row keeps its id.
        return "UPDATE OR ABORT `contact_pictures` SET `id` = ?,`contact_id` = ?,`picture_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactPictureRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, value.getPictureId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(ContactPictureRoom room) {
    // If the adapter throws, setTransactionSuccessful is never reached and endTransaction rolls
    // the insert back; the same pattern guards every write below.
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when IGNORE skipped the row.
      long _result = __insertionAdapterOfContactPictureRoom.insertAndReturnId(room);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ContactPictureRoom> roomList) {
    __db.beginTransaction();
    try {
      // Returns one id per input element in input order, with -1 for each ignored element; all
      // rows commit or none do.
      List<Long> _result = __insertionAdapterOfContactPictureRoom.insertAndReturnIdsList(roomList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContactPictureRoom room) {
    __db.beginTransaction();
    try {
      // Runs the delete statement once; the affected-row count is discarded because the method
      // returns void.
      __deletionAdapterOfContactPictureRoom.handle(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<ContactPictureRoom> roomList) {
    __db.beginTransaction();
    try {
      // Executes the delete once per element inside the single transaction opened above.
      __deletionAdapterOfContactPictureRoom.handleMultiple(roomList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContactPictureRoom room) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContactPictureRoom.handle(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<ContactPictureRoom> roomList) {
    __db.beginTransaction();
    try {
      // An ABORT on any element throws out of the loop, and endTransaction then rolls back the
      // elements already updated.
      __updateAdapterOfContactPictureRoom.handleMultiple(roomList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ContactPictureRoom> getAll() {
    final String _sql = "SELECT * FROM contact_pictures";
    // The second argument is the number of bind arguments. acquire takes a statement from Room's
    // pool, and release in finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once before the loop, and getColumnIndexOrThrow throws if
      // the result lacks one.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      // getCount sizes the list up front; with no rows the result is an empty list, never null.
      final List<ContactPictureRoom> _result = new ArrayList<ContactPictureRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactPictureRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpPictureId;
        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        _item = new ContactPictureRoom(_tmpId,_tmpContactId,_tmpPictureId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, also when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactPictureRoom getById(long id) {
    final String _sql = "SELECT * FROM contact_pictures WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      final ContactPictureRoom _result;
      // Only the first row is read; since id is the primary key, at most one row matches.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpPictureId;
        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        _result = new ContactPictureRoom(_tmpId,_tmpContactId,_tmpPictureId);
      } else {
        // An id with no row yields null, which callers must check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactPictureRoom> getByContactId(long id) {
    final String _sql = "SELECT * FROM contact_pictures WHERE contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      final List<ContactPictureRoom> _result = new ArrayList<ContactPictureRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactPictureRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpPictureId;
        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        _item = new ContactPictureRoom(_tmpId,_tmpContactId,_tmpPictureId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactPictureRoom> getByPictureId(long id) {
    final String _sql = "SELECT * FROM contact_pictures WHERE picture_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfPictureId = _cursor.getColumnIndexOrThrow("picture_id");
      final List<ContactPictureRoom> _result = new ArrayList<ContactPictureRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactPictureRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpPictureId;
        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        _item = new ContactPictureRoom(_tmpId,_tmpContactId,_tmpPictureId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
