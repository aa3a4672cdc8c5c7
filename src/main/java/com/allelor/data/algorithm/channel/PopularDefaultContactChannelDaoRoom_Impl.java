/*
 * Implements the default-contact-channel DAO on a RoomDatabase. The constructor builds insert,
 * delete and update adapters that bind the entity's six columns, turning the channel type and
 * direction enums into ints with Converters. Each write method runs its adapter in a transaction
 * of its own. Each read maps cursor rows back with the reverse converters and, in finally, closes
 * the cursor and releases the pooled query. deleteWithContactIds builds its SQL when called,
 * because the number of placeholders depends on the list size.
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

public class PopularDefaultContactChannelDaoRoom_Impl implements PopularDefaultContactChannelDaoRoom {
  /**
   * The database that all methods and adapters share; the adapters reuse their compiled statements
   * on later calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPopularDefaultContactChannelRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPopularDefaultContactChannelRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPopularDefaultContactChannelRoom;

  public PopularDefaultContactChannelDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPopularDefaultContactChannelRoom = new EntityInsertionAdapter<PopularDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new id. A nonzero id that
        // already exists has its row replaced.
        return "INSERT OR REPLACE INTO `popular_default_contact_channel`(`id`,`contact_id`,`channel_type`,`data`,`date`,`direction`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularDefaultContactChannelRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        final int _tmp;
        // Enums are stored as ints. Reads decode them with Converters.intToChannelType and
        // intToLogEntryDirection, so the two converter pairs must stay consistent for values to
        // round-trip.
        _tmp = Converters.ChannelTypeToInt(value.getChannelType());
        stmt.bindLong(3, _tmp);
        // data may be null, and in that case it is bound explicitly as SQL NULL.
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getDate());
        final int _tmp_1;
        // Direction is stored as an int through the same converter pair as in the read methods.
        _tmp_1 = Converters.LogEntryDirectionToInt(value.getDirection());
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfPopularDefaultContactChannelRoom = new EntityDeletionOrUpdateAdapter<PopularDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key decides which row is deleted.
        return "DELETE FROM `popular_default_contact_channel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularDefaultContactChannelRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPopularDefaultContactChannelRoom = new EntityDeletionOrUpdateAdapter<PopularDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // Seven parameters: the six columns, then the id again for WHERE, so the row keeps its
        // key. OR ABORT makes a constraint conflict throw.
        return "UPDATE OR ABORT `popular_default_contact_channel` SET `id` = ?,`contact_id` = ?,`channel_type` = ?,`data` = ?,`date` = ?,`direction` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularDefaultContactChannelRoom value) {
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
        // Position 7 is the WHERE id. An entity whose id matches no row updates nothing without
        // error.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insert(PopularDefaultContactChannelRoom defaultChannel) {
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
      // rolls the insert back.
      long _result = __insertionAdapterOfPopularDefaultContactChannelRoom.insertAndReturnId(defaultChannel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<PopularDefaultContactChannelRoom> defaultChannel) {
    __db.beginTransaction();
    try {
      // Returns one id per entity, in list order. The whole list commits together, or none of it
      // does if any insert throws.
      List<Long> _result = __insertionAdapterOfPopularDefaultContactChannelRoom.insertAndReturnIdsList(defaultChannel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PopularDefaultContactChannelRoom defaultChannel) {
    __db.beginTransaction();
    try {
      // An entity whose id matches no row deletes nothing.
      __deletionAdapterOfPopularDefaultContactChannelRoom.handle(defaultChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<PopularDefaultContactChannelRoom> defaultChannels) {
    __db.beginTransaction();
    try {
      // handleMultiple updates each element in turn. An aborting row rolls back the whole batch.
      __updateAdapterOfPopularDefaultContactChannelRoom.handleMultiple(defaultChannels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PopularDefaultContactChannelRoom> getAll() {
    final String _sql = "SELECT * FROM popular_default_contact_channel";
    // A pooled query with no arguments; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are resolved by name, so the order of SELECT * does not matter, and a missing
      // column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      // Sized from the row count before the rows are read.
      final List<PopularDefaultContactChannelRoom> _result = new ArrayList<PopularDefaultContactChannelRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PopularDefaultContactChannelRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChannelType);
        _tmpChannelType = Converters.intToChannelType(_tmp);
        final String _tmpData;
        // getString gives null for a NULL data column, matching the null branch in the write
        // adapters.
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirection);
        _tmpDirection = Converters.intToLogEntryDirection(_tmp_1);
        // The arguments must follow the constructor's order: id, contact id, channel type, data,
        // date, direction.
        _item = new PopularDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PopularDefaultContactChannelRoom loadById(long id) {
    final String _sql = "SELECT * FROM popular_default_contact_channel WHERE id = ?";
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
      final PopularDefaultContactChannelRoom _result;
      // id is the primary key, so at most one row matches. If none does, the result is null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChannelType);
        _tmpChannelType = Converters.intToChannelType(_tmp);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirection);
        _tmpDirection = Converters.intToLogEntryDirection(_tmp_1);
        _result = new PopularDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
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
  public PopularDefaultContactChannelRoom findByContactId(long contactId) {
    final String _sql = "SELECT * FROM popular_default_contact_channel WHERE contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The same column reading as in loadById follows; only the filter on contact_id differs.
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final PopularDefaultContactChannelRoom _result;
      // If several rows share this contact id, only the first is read. If none does, the result is
      // null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChannelType);
        _tmpChannelType = Converters.intToChannelType(_tmp);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirection);
        _tmpDirection = Converters.intToLogEntryDirection(_tmp_1);
        _result = new PopularDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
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
  public void deleteWithContactIds(List<Long> contactIds) {
    // The SQL text is built on each call, because the placeholder count follows the list size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM popular_default_contact_channel WHERE contact_id IN (");
    final int _inputSize = contactIds.size();
    // Adds one comma-separated "?" per element. For [3, 8, 11] the SQL ends in "IN (?,?,?)", and
    // 3, 8 and 11 are bound to positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call, not held by an adapter, because the text changes with the list
    // size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Parameters are 1-based, hence the start at 1. A null element is bound as NULL, and
    // "contact_id IN (NULL)" matches no row, so that element deletes nothing.
    for (Long _item : contactIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled before the transaction begins but runs inside it. If execution
    // throws, endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      // The deleted-row count this returns is discarded, so callers cannot learn how many rows
      // were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
