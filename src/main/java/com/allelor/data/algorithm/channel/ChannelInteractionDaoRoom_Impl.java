/*
 * Stores and reads per-channel counters in the channel_interaction table. Each row holds in_read,
 * in_new and out counts, a last_interaction value, and the last direction stored as an int through
 * Converters. Writes go through three adapters built in the constructor, each called inside a
 * transaction that commits only when the adapter call returns normally. Reads bind arguments to a
 * pooled RoomSQLiteQuery, build ChannelInteractionRoom objects column by column, and then close
 * the cursor and release the query in finally. contactNewInteractions differs from the other reads
 * by returning one aggregated number instead of rows.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.allelor.data.algorithm.contact.Converters;
import com.allelor.entities.historylog.LogEntryDirection;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ChannelInteractionDaoRoom_Impl implements ChannelInteractionDaoRoom {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfChannelInteractionRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelInteractionRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChannelInteractionRoom;

  public ChannelInteractionDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE removes a stored row that clashes with the new one on a uniqueness
    // constraint, then inserts the new values in its place.
    this.__insertionAdapterOfChannelInteractionRoom = new EntityInsertionAdapter<ChannelInteractionRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif passes an id of 0 as NULL, so the table can assign a key to a new interaction.
        return "INSERT OR REPLACE INTO `channel_interaction`(`id`,`channel_id`,`in_read`,`in_new`,`out`,`last_interaction`,`last_direction`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelInteractionRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        stmt.bindLong(3, value.getInRead());
        stmt.bindLong(4, value.getInNew());
        stmt.bindLong(5, value.getOut());
        stmt.bindLong(6, value.getLastInteraction());
        // Direction is stored as the int from LogEntryDirectionToInt and read back through
        // intToLogEntryDirection, so the two mappings must stay inverse.
        stmt.bindLong(7, Converters.LogEntryDirectionToInt(value.getLastDirection()));
      }
    };
    this.__deletionAdapterOfChannelInteractionRoom = new EntityDeletionOrUpdateAdapter<ChannelInteractionRoom>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only; the counters of the passed object play no part.
        return "DELETE FROM `channel_interaction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelInteractionRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChannelInteractionRoom = new EntityDeletionOrUpdateAdapter<ChannelInteractionRoom>(__db) {
      @Override
      public String createQuery() {
        // Writes id back to its own value, lets parameter 8 pick the row, and aborts the statement
        // on a constraint conflict.
        return "UPDATE OR ABORT `channel_interaction` SET `id` = ?,`channel_id` = ?,`in_read` = ?,`in_new` = ?,`out` = ?,`last_interaction` = ?,`last_direction` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelInteractionRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        stmt.bindLong(3, value.getInRead());
        stmt.bindLong(4, value.getInNew());
        stmt.bindLong(5, value.getOut());
        stmt.bindLong(6, value.getLastInteraction());
        stmt.bindLong(7, Converters.LogEntryDirectionToInt(value.getLastDirection()));
        // Parameter 8 feeds the WHERE clause, so an id that matches no row leaves the table
        // unchanged.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insert(final ChannelInteractionRoom channelInteractionRoom) {
    __db.beginTransaction();
    try {
      // An exception before setTransactionSuccessful makes endTransaction roll the insert back.
      long _result = __insertionAdapterOfChannelInteractionRoom.insertAndReturnId(channelInteractionRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<ChannelInteractionRoom> channelInteractionRooms) {
    __db.beginTransaction();
    try {
      // The whole list runs in one transaction, so an exception on any element undoes all of it.
      List<Long> _result = __insertionAdapterOfChannelInteractionRoom.insertAndReturnIdsList(channelInteractionRooms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChannelInteractionRoom channelInteractionRoom) {
    __db.beginTransaction();
    try {
      // Deleting an absent id affects no rows and does not throw.
      __deletionAdapterOfChannelInteractionRoom.handle(channelInteractionRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChannelInteractionRoom channelInteractionRoom) {
    __db.beginTransaction();
    try {
      __updateAdapterOfChannelInteractionRoom.handle(channelInteractionRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChannelInteractionRoom> getAll() {
    final String _sql = "SELECT * FROM channel_interaction";
    // The query takes no arguments, so the pooled query is acquired with 0 slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final int _cursorIndexOfInRead = _cursor.getColumnIndexOrThrow("in_read");
      final int _cursorIndexOfInNew = _cursor.getColumnIndexOrThrow("in_new");
      final int _cursorIndexOfOut = _cursor.getColumnIndexOrThrow("out");
      final int _cursorIndexOfLastInteraction = _cursor.getColumnIndexOrThrow("last_interaction");
      final int _cursorIndexOfLastDirection = _cursor.getColumnIndexOrThrow("last_direction");
      // Presized to the row count; an empty table returns an empty list.
      final List<ChannelInteractionRoom> _result = new ArrayList<ChannelInteractionRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelInteractionRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final int _tmpInRead;
        // The three counters are read as int, while the ids and last_interaction are read as long.
        _tmpInRead = _cursor.getInt(_cursorIndexOfInRead);
        final int _tmpInNew;
        _tmpInNew = _cursor.getInt(_cursorIndexOfInNew);
        final int _tmpOut;
        _tmpOut = _cursor.getInt(_cursorIndexOfOut);
        final long _tmpLastInteraction;
        _tmpLastInteraction = _cursor.getLong(_cursorIndexOfLastInteraction);
        final LogEntryDirection _tmpLastDirection;
        _tmpLastDirection = Converters.intToLogEntryDirection(_cursor.getInt(_cursorIndexOfLastDirection));
        _item = new ChannelInteractionRoom(_tmpId,_tmpChannelId,_tmpInRead,_tmpInNew,_tmpOut,_tmpLastInteraction,_tmpLastDirection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelInteractionRoom loadById(final long id) {
    final String _sql = "SELECT * FROM channel_interaction WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final int _cursorIndexOfInRead = _cursor.getColumnIndexOrThrow("in_read");
      final int _cursorIndexOfInNew = _cursor.getColumnIndexOrThrow("in_new");
      final int _cursorIndexOfOut = _cursor.getColumnIndexOrThrow("out");
      final int _cursorIndexOfLastInteraction = _cursor.getColumnIndexOrThrow("last_interaction");
      final int _cursorIndexOfLastDirection = _cursor.getColumnIndexOrThrow("last_direction");
      final ChannelInteractionRoom _result;
      // Only the first row is used, and null is returned when none exists.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final int _tmpInRead;
        _tmpInRead = _cursor.getInt(_cursorIndexOfInRead);
        final int _tmpInNew;
        _tmpInNew = _cursor.getInt(_cursorIndexOfInNew);
        final int _tmpOut;
        _tmpOut = _cursor.getInt(_cursorIndexOfOut);
        final long _tmpLastInteraction;
        _tmpLastInteraction = _cursor.getLong(_cursorIndexOfLastInteraction);
        final LogEntryDirection _tmpLastDirection;
        _tmpLastDirection = Converters.intToLogEntryDirection(_cursor.getInt(_cursorIndexOfLastDirection));
        _result = new ChannelInteractionRoom(_tmpId,_tmpChannelId,_tmpInRead,_tmpInNew,_tmpOut,_tmpLastInteraction,_tmpLastDirection);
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
  public ChannelInteractionRoom findByChannelId(final long channelId) {
    // If several rows share the channel id, only the first row the cursor returns is used.
    final String _sql = "SELECT * FROM channel_interaction WHERE channel_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final int _cursorIndexOfInRead = _cursor.getColumnIndexOrThrow("in_read");
      final int _cursorIndexOfInNew = _cursor.getColumnIndexOrThrow("in_new");
      final int _cursorIndexOfOut = _cursor.getColumnIndexOrThrow("out");
      final int _cursorIndexOfLastInteraction = _cursor.getColumnIndexOrThrow("last_interaction");
      final int _cursorIndexOfLastDirection = _cursor.getColumnIndexOrThrow("last_direction");
      final ChannelInteractionRoom _result;
      // With no interaction row for the channel, the method returns null rather than a zeroed
      // object.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final int _tmpInRead;
        _tmpInRead = _cursor.getInt(_cursorIndexOfInRead);
        final int _tmpInNew;
        _tmpInNew = _cursor.getInt(_cursorIndexOfInNew);
        final int _tmpOut;
        _tmpOut = _cursor.getInt(_cursorIndexOfOut);
        final long _tmpLastInteraction;
        _tmpLastInteraction = _cursor.getLong(_cursorIndexOfLastInteraction);
        final LogEntryDirection _tmpLastDirection;
        _tmpLastDirection = Converters.intToLogEntryDirection(_cursor.getInt(_cursorIndexOfLastDirection));
        _result = new ChannelInteractionRoom(_tmpId,_tmpChannelId,_tmpInRead,_tmpInNew,_tmpOut,_tmpLastInteraction,_tmpLastDirection);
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
  public int contactNewInteractions(final long contactId) {
    // The join adds in_new once for each link between the contact and a channel that has an
    // interaction row, so a channel linked twice is counted twice.
    final String _sql = "SELECT SUM(channel_interaction.in_new) FROM channel_interaction INNER JOIN contact_channel_joint ON channel_interaction.channel_id = contact_channel_joint.channel_id WHERE contact_channel_joint.contact_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query returns one row even when nothing matches, holding a NULL sum; the else
      // branch gives 0 only for a cursor with no rows.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column in the result, the SUM, read as an int.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
