/*
 * Runs the user_channels DAO operations against a RoomDatabase. The constructor prepares one
 * adapter per kind of write, each pairing an SQL statement with code that binds a
 * UserChannelRoom's fields to its placeholders. Each write method calls its adapter inside a
 * transaction that commits only if no exception occurs. The three read methods acquire a pooled
 * RoomSQLiteQuery, turn each cursor row into a UserChannelRoom, and in finally blocks close the
 * cursor and release the query so that failures still free them.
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

public class UserChannelsDaoRoom_Impl implements UserChannelsDaoRoom {
  private final RoomDatabase __db;

  /**
   * Shared by both insert methods; its statement ignores a row whose id already exists instead of
   * failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserChannelRoom;

  /**
   * Deletes by primary key only, so fields other than id in the passed entity have no effect.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserChannelRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserChannelRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserChannelsDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserChannelRoom = new EntityInsertionAdapter<UserChannelRoom>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user_channels`(`id`,`user_id`,`type`,`privacy`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserChannelRoom value) {
        // Placeholders are numbered from 1 in the column order of the INSERT list; id and user_id
        // are primitives and are never null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        // Each nullable text column is bound with bindNull when its field is null, so it is stored
        // as SQL NULL; the same pattern repeats for privacy and data.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getPrivacy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrivacy());
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
      }
    };
    this.__deletionAdapterOfUserChannelRoom = new EntityDeletionOrUpdateAdapter<UserChannelRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_channels` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserChannelRoom value) {
        // Only the WHERE placeholder exists, so only id is bound; an id that matches no row
        // deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserChannelRoom = new EntityDeletionOrUpdateAdapter<UserChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by its current id and then has all five columns rewritten; OR ABORT
        // makes a constraint conflict abort the statement and raise an exception.
        return "UPDATE OR ABORT `user_channels` SET `id` = ?,`user_id` = ?,`type` = ?,`privacy` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserChannelRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getPrivacy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrivacy());
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
        // id fills both the SET and the WHERE placeholder. For an entity with id 7 the statement
        // runs SET id = 7 … WHERE id = 7, so update can never change a row's id.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_channels";
        return _query;
      }
    };
  }

  @Override
  public long insert(UserChannelRoom userChannel) {
    // setTransactionSuccessful is reached only when the insert returns normally; otherwise
    // endTransaction in finally rolls the change back and the exception propagates.
    __db.beginTransaction();
    try {
      // Yields the new rowid, or -1 when an existing id made IGNORE skip the row.
      long _result = __insertionAdapterOfUserChannelRoom.insertAndReturnId(userChannel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<UserChannelRoom> userChannels) {
    __db.beginTransaction();
    try {
      // All elements go in one transaction, with one id per element in list order and -1 for each
      // skipped duplicate; an exception on any element rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfUserChannelRoom.insertAndReturnIdsList(userChannels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserChannelRoom userChannel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserChannelRoom.handle(userChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserChannelRoom userChannel) {
    __db.beginTransaction();
    try {
      // An entity whose id matches no row changes nothing and raises no exception.
      __updateAdapterOfUserChannelRoom.handle(userChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<UserChannelRoom> userChannels) {
    __db.beginTransaction();
    try {
      // Every element is updated inside the same transaction, so a failure on one undoes the
      // earlier ones.
      __updateAdapterOfUserChannelRoom.handleMultiple(userChannels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken from the shared pool before the transaction begins and handed back in
    // finally after it ends, so a failing delete still returns it to the pool.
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
  public List<UserChannelRoom> getChannels() {
    final String _sql = "SELECT * FROM user_channels";
    // The second argument is the number of bind arguments, zero here because the SQL has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPrivacy = _cursor.getColumnIndexOrThrow("privacy");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<UserChannelRoom> _result = new ArrayList<UserChannelRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserChannelRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpType;
        // getString returns null for SQL NULL, so nullable columns come back as null fields.
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpPrivacy;
        _tmpPrivacy = _cursor.getString(_cursorIndexOfPrivacy);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new UserChannelRoom(_tmpId,_tmpUserId,_tmpType,_tmpPrivacy,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserChannelRoom getById(long id) {
    final String _sql = "SELECT * FROM user_channels WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPrivacy = _cursor.getColumnIndexOrThrow("privacy");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final UserChannelRoom _result;
      // id is the primary key, so at most one row matches; with no match the method returns null
      // rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpPrivacy;
        _tmpPrivacy = _cursor.getString(_cursorIndexOfPrivacy);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new UserChannelRoom(_tmpId,_tmpUserId,_tmpType,_tmpPrivacy,_tmpData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL and mapping as getChannels and returns an equivalent list.
   */
  @Override
  public List<UserChannelRoom> query() {
    final String _sql = "SELECT * FROM user_channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPrivacy = _cursor.getColumnIndexOrThrow("privacy");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<UserChannelRoom> _result = new ArrayList<UserChannelRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserChannelRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpPrivacy;
        _tmpPrivacy = _cursor.getString(_cursorIndexOfPrivacy);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new UserChannelRoom(_tmpId,_tmpUserId,_tmpType,_tmpPrivacy,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
