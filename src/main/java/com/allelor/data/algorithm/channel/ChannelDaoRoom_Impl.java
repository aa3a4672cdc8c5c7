/*
 * Stores and reads channel rows in the SQLite `channel` table through a RoomDatabase. The
 * constructor builds three statement adapters: one for insert, one for delete and one for update.
 * Each write method runs its adapter inside a transaction that commits only if the adapter call
 * returns without throwing. Each read method binds its arguments to a pooled RoomSQLiteQuery and
 * turns each cursor row into a ChannelRoom, passing the channel type through Converters. Each read
 * method also closes the cursor and releases the query in a finally block.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.allelor.data.algorithm.contact.Converters;
import com.allelor.entities.channel.ChannelType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ChannelDaoRoom_Impl implements ChannelDaoRoom {
  /**
   * Database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once here and bound to a fresh entity on each insert or insertAll call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChannelRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChannelRoom;

  public ChannelDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE makes a row that breaks a constraint get skipped rather than replacing the
    // stored one.
    this.__insertionAdapterOfChannelRoom = new EntityInsertionAdapter<ChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a channel built with id 0 is inserted without an
        // explicit key and the table can assign one.
        return "INSERT OR IGNORE INTO `channel`(`id`,`channel_type`,`data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelRoom value) {
        stmt.bindLong(1, value.getId());
        // The enum is stored as an int through Converters, and intToChannelType must map that int
        // back when rows are read.
        stmt.bindLong(2, Converters.ChannelTypeToInt(value.getChannelType()));
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
      }
    };
    // Deletes by primary key only; the type and data of the passed channel play no part.
    this.__deletionAdapterOfChannelRoom = new EntityDeletionOrUpdateAdapter<ChannelRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `channel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChannelRoom = new EntityDeletionOrUpdateAdapter<ChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint conflict, and the transaction in
        // update then rolls it back.
        return "UPDATE OR ABORT `channel` SET `id` = ?,`channel_type` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelRoom value) {
        // Parameter 1 writes id back to its current value, and parameter 4 in the WHERE picks the
        // row, so an id that matches no row changes nothing.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, Converters.ChannelTypeToInt(value.getChannelType()));
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final ChannelRoom channelRoom) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChannelRoom.insertAndReturnId(channelRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<ChannelRoom> channelRooms) {
    __db.beginTransaction();
    try {
      // All rows share one transaction, so an exception on any row rolls back the whole list; the
      // list holds the id returned for each inserted entity.
      List<Long> _result = __insertionAdapterOfChannelRoom.insertAndReturnIdsList(channelRooms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChannelRoom channelRoom) {
    __db.beginTransaction();
    try {
      // handle binds the channel id and runs the DELETE; when no row has that id, nothing is
      // removed and no error follows.
      __deletionAdapterOfChannelRoom.handle(channelRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChannelRoom channelRoom) {
    __db.beginTransaction();
    try {
      __updateAdapterOfChannelRoom.handle(channelRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChannelRoom> getAll() {
    final String _sql = "SELECT * FROM channel";
    // acquire takes a pooled query with 0 argument slots, and release in the finally block hands
    // it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks one of the
      // expected columns, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<ChannelRoom> _result = new ArrayList<ChannelRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final ChannelType _tmpChannelType;
        _tmpChannelType = Converters.intToChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new ChannelRoom(_tmpId,_tmpChannelType,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelRoom loadById(final long id) {
    final String _sql = "SELECT * FROM channel WHERE id = ?";
    // One argument slot, filled at index 1 because SQLite parameters start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final ChannelRoom _result;
      // Only the first row is read; when no row has the id, the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final ChannelType _tmpChannelType;
        _tmpChannelType = Converters.intToChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new ChannelRoom(_tmpId,_tmpChannelType,_tmpData);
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
  public ChannelRoom findByData(final String data, final ChannelType type) {
    // data is compared exactly. A null data never matches, so the method returns null.
    final String _sql = "SELECT * FROM channel WHERE data = ? AND channel_type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    _argIndex = 2;
    // type goes through the same Converters mapping used on insert, so it is compared against the
    // stored int.
    _statement.bindLong(_argIndex, Converters.ChannelTypeToInt(type));
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final ChannelRoom _result;
      // LIMIT 1 in the query means at most one channel comes back, even if several rows share data
      // and type.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final ChannelType _tmpChannelType;
        _tmpChannelType = Converters.intToChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new ChannelRoom(_tmpId,_tmpChannelType,_tmpData);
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
  public List<ChannelRoom> findByContactId(final long contactId) {
    // The join through contact_channel_joint returns one channel row for each link row with the
    // given contact_id, and an empty list when the contact has no links.
    final String _sql = "SELECT channel.* "
            + "FROM channel "
            + "INNER JOIN contact_channel_joint ON channel.id = contact_channel_joint.channel_id "
            + "WHERE contact_channel_joint.contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // channel.* keeps the column names id, channel_type and data, so the same index lookups as
      // getAll work here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<ChannelRoom> _result = new ArrayList<ChannelRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final ChannelType _tmpChannelType;
        _tmpChannelType = Converters.intToChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new ChannelRoom(_tmpId,_tmpChannelType,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
