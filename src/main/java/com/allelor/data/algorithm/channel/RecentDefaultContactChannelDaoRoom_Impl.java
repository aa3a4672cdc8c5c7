/*
 * Maps RecentDefaultContactChannelRoom objects to and from rows of the
 * recent_default_contact_channel table through Room's SQLite wrappers. The constructor builds
 * three prepared-statement adapters: insert-or-replace, delete by id, and update by id. Each write
 * method runs one of them inside its own transaction on the shared database, so an exception rolls
 * back the whole call. Read methods bind their arguments into a pooled query and walk the cursor
 * column by column. They turn stored integers back into ChannelType and LogEntryDirection through
 * Converters, the reverse of what the adapters' bind methods do. Bulk deletion by contact builds
 * its IN list at call time.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.allelor.data.algorithm.contact.Converters;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDirection;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RecentDefaultContactChannelDaoRoom_Impl implements RecentDefaultContactChannelDaoRoom {
  /**
   * Database shared by every adapter and query here; every transaction begins and ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRecentDefaultContactChannelRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecentDefaultContactChannelRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecentDefaultContactChannelRoom;

  public RecentDefaultContactChannelDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentDefaultContactChannelRoom = new EntityInsertionAdapter<RecentDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id; any other id
        // is written as given. OR REPLACE removes a row that clashes on id or on the unique
        // contact_id index and writes the new one. So inserting a second channel for contact 7
        // overwrites the first instead of failing.
        return "INSERT OR REPLACE INTO `recent_default_contact_channel`(`id`,`contact_id`,`channel_type`,`data`,`date`,`direction`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentDefaultContactChannelRoom value) {
        // Bind positions 1 to 6 must follow the column order in createQuery; enums go in as
        // integers from Converters, and a null data becomes SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        final int _tmp;
        _tmp = Converters.ChannelTypeToInt(value.getChannelType());
        stmt.bindLong(3, _tmp);
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getDate());
        final int _tmp_1;
        _tmp_1 = Converters.LogEntryDirectionToInt(value.getDirection());
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfRecentDefaultContactChannelRoom = new EntityDeletionOrUpdateAdapter<RecentDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed entity do not affect which row
        // is deleted.
        return "DELETE FROM `recent_default_contact_channel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentDefaultContactChannelRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecentDefaultContactChannelRoom = new EntityDeletionOrUpdateAdapter<RecentDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement instead of replacing another row,
        // for example giving a row the contact_id another row already has.
        return "UPDATE OR ABORT `recent_default_contact_channel` SET `id` = ?,`contact_id` = ?,`channel_type` = ?,`data` = ?,`date` = ?,`direction` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentDefaultContactChannelRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        final int _tmp;
        _tmp = Converters.ChannelTypeToInt(value.getChannelType());
        stmt.bindLong(3, _tmp);
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getDate());
        final int _tmp_1;
        _tmp_1 = Converters.LogEntryDirectionToInt(value.getDirection());
        stmt.bindLong(6, _tmp_1);
        // Position 7 is the WHERE id, and binding the same id at position 1 keeps the row's key
        // unchanged. An entity whose id has no row updates nothing.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insert(final RecentDefaultContactChannelRoom channelRoom) {
    long _result;
    // setTransactionSuccessful comes only after the insert succeeds, so an exception skips it and
    // endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      // Yields the row id SQLite reports for the inserted row, for example a newly assigned one
      // when the entity's id was 0.
      _result = __insertionAdapterOfRecentDefaultContactChannelRoom.insertAndReturnId(channelRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public List<Long> insertAll(final List<RecentDefaultContactChannelRoom> channelRooms) {
    List<Long> _result;
    __db.beginTransaction();
    try {
      // Every entity is inserted in one transaction, so if any insert throws, none of them stays;
      // the list holds one row id per entity.
      _result = __insertionAdapterOfRecentDefaultContactChannelRoom.insertAndReturnIdsList(channelRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void delete(final RecentDefaultContactChannelRoom channel) {
    __db.beginTransaction();
    try {
      // Deleting an entity whose id has no row is not an error; nothing changes.
      __deletionAdapterOfRecentDefaultContactChannelRoom.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<RecentDefaultContactChannelRoom> channelRooms) {
    __db.beginTransaction();
    try {
      // Every entity is updated in the same transaction, so one failing OR ABORT update undoes the
      // others too.
      __updateAdapterOfRecentDefaultContactChannelRoom.handleMultiple(channelRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecentDefaultContactChannelRoom> getAll() {
    final String _sql = "SELECT * FROM recent_default_contact_channel";
    // The second argument is the count of bound parameters, zero here. The pooled query must be
    // released in finally, which pairs with this acquire.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      // Sized from the row count so the list does not regrow; an empty table yields an empty list,
      // never null.
      final List<RecentDefaultContactChannelRoom> _result = new ArrayList<RecentDefaultContactChannelRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentDefaultContactChannelRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChannelType);
        // Converters turns stored integers back into enums, mirroring the conversion in the
        // adapters' bind methods.
        _tmpChannelType = Converters.intToChannelType(_tmp);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirection);
        _tmpDirection = Converters.intToLogEntryDirection(_tmp_1);
        _item = new RecentDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released here even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentDefaultContactChannelRoom loadById(final long id) {
    final String _sql = "SELECT * FROM recent_default_contact_channel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final RecentDefaultContactChannelRoom _result;
      // id is the primary key, so at most one row matches; when no row matches the method returns
      // null rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChannelType);
        _tmpChannelType = Converters.intToChannelType(_tmp);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirection);
        _tmpDirection = Converters.intToLogEntryDirection(_tmp_1);
        _result = new RecentDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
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
  public RecentDefaultContactChannelRoom findByContactId(final long contactId) {
    final String _sql = "SELECT * FROM recent_default_contact_channel WHERE contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final RecentDefaultContactChannelRoom _result;
      // contact_id has a unique index on the entity, so at most one row matches; moveToFirst reads
      // it, and an unknown contact returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChannelType);
        _tmpChannelType = Converters.intToChannelType(_tmp);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirection);
        _tmpDirection = Converters.intToLogEntryDirection(_tmp_1);
        _result = new RecentDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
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
  public void deleteWithContactIds(final List<Long> contactIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM recent_default_contact_channel WHERE contact_id IN (");
    final int _inputSize = contactIds.size();
    // Appends one placeholder per id; three ids give "IN (?,?,?)". The SQL is rebuilt and compiled
    // on every call.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : contactIds) {
      // A null id is bound as NULL, and under SQL comparison rules contact_id IN (NULL) matches no
      // row, so such entries delete nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction starts; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
