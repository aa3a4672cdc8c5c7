/*
 * Stores and reads the adaptive default contact channel rows in SQLite through Room. The
 * constructor builds three reusable statement adapters (insert-or-replace, delete by id, update by
 * id), and each write method runs one of them inside a transaction on the shared database. The
 * read methods run a SELECT, find the six column indexes by name, and turn each row back into an
 * entity, using Converters to go between the stored ints and the ChannelType and LogEntryDirection
 * enums. Each cursor and query is closed or released in a finally block.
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

public class AdaptiveDefaultContactChannelDaoRoom_Impl implements AdaptiveDefaultContactChannelDaoRoom {
  /**
   * Shared by every method: it supplies the transactions, queries and compiled statements, and
   * each adapter below is bound to it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdaptiveDefaultContactChannelRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAdaptiveDefaultContactChannelRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAdaptiveDefaultContactChannelRoom;

  public AdaptiveDefaultContactChannelDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdaptiveDefaultContactChannelRoom = new EntityInsertionAdapter<AdaptiveDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; any other id
        // replaces the row that has it. REPLACE also removes any other row that holds the same
        // contact_id, because that column has a unique index, so a contact keeps one row.
        return "INSERT OR REPLACE INTO `adaptive_default_contact_channel`(`id`,`contact_id`,`channel_type`,`data`,`date`,`direction`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveDefaultContactChannelRoom value) {
        // The bind indexes follow the column order of the INSERT text above. Changing one means
        // changing the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, Converters.ChannelTypeToInt(value.getChannelType()));
        // data is the only nullable column here, so it alone needs an explicit bindNull.
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getDate());
        stmt.bindLong(6, Converters.LogEntryDirectionToInt(value.getDirection()));
      }
    };
    this.__deletionAdapterOfAdaptiveDefaultContactChannelRoom = new EntityDeletionOrUpdateAdapter<AdaptiveDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is used to delete, so the entity's other fields can be stale.
        return "DELETE FROM `adaptive_default_contact_channel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveDefaultContactChannelRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAdaptiveDefaultContactChannelRoom = new EntityDeletionOrUpdateAdapter<AdaptiveDefaultContactChannelRoom>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint conflict. For example, moving a row
        // to a contact_id that another row already holds throws instead of replacing that row.
        return "UPDATE OR ABORT `adaptive_default_contact_channel` SET `id` = ?,`contact_id` = ?,`channel_type` = ?,`data` = ?,`date` = ?,`direction` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveDefaultContactChannelRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, Converters.ChannelTypeToInt(value.getChannelType()));
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getDate());
        stmt.bindLong(6, Converters.LogEntryDirectionToInt(value.getDirection()));
        // Placeholder 7 is the WHERE key and gets the same id as placeholder 1, so an update can
        // never change a row's id.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insert(final AdaptiveDefaultContactChannelRoom channel) {
    // If insertion throws, endTransaction runs without setTransactionSuccessful and the write is
    // rolled back.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted or replaced row, which becomes the id for
      // entities passed in with id 0.
      long _result = __insertionAdapterOfAdaptiveDefaultContactChannelRoom.insertAndReturnId(channel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<AdaptiveDefaultContactChannelRoom> channels) {
    __db.beginTransaction();
    try {
      // Every row is inserted in one transaction, so one failure rolls back the whole list. The
      // ids come back in input order.
      List<Long> _result = __insertionAdapterOfAdaptiveDefaultContactChannelRoom.insertAndReturnIdsList(channels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AdaptiveDefaultContactChannelRoom channel) {
    __db.beginTransaction();
    try {
      // A row that does not exist deletes nothing and raises no error.
      __deletionAdapterOfAdaptiveDefaultContactChannelRoom.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<AdaptiveDefaultContactChannelRoom> channel) {
    __db.beginTransaction();
    try {
      // Every entity is updated by its own id in a single transaction. A conflict from OR ABORT
      // rolls all of them back.
      __updateAdapterOfAdaptiveDefaultContactChannelRoom.handleMultiple(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AdaptiveDefaultContactChannelRoom> getAll() {
    final String _sql = "SELECT * FROM adaptive_default_contact_channel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channel_type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      // The list is sized to the row count so it does not grow while rows are added.
      final List<AdaptiveDefaultContactChannelRoom> _result = new ArrayList<AdaptiveDefaultContactChannelRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        _tmpChannelType = Converters.intToChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        final String _tmpData;
        // A NULL data column comes back as null, matching the nullable field.
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        _tmpDirection = Converters.intToLogEntryDirection(_cursor.getInt(_cursorIndexOfDirection));
        final AdaptiveDefaultContactChannelRoom _item = new AdaptiveDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdaptiveDefaultContactChannelRoom loadById(final long id) {
    final String _sql = "SELECT * FROM adaptive_default_contact_channel WHERE id = ?";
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
      final AdaptiveDefaultContactChannelRoom _result;
      // Only the first row is read. With no matching id the method returns null, and callers must
      // handle that.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        _tmpChannelType = Converters.intToChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        _tmpDirection = Converters.intToLogEntryDirection(_cursor.getInt(_cursorIndexOfDirection));
        _result = new AdaptiveDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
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
  public AdaptiveDefaultContactChannelRoom findByContactId(final long contactId) {
    final String _sql = "SELECT * FROM adaptive_default_contact_channel WHERE contact_id = ?";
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
      final AdaptiveDefaultContactChannelRoom _result;
      // The unique index on contact_id allows at most one row, so reading the first row is enough.
      // Null means the contact has no stored default.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final ChannelType _tmpChannelType;
        _tmpChannelType = Converters.intToChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        _tmpDirection = Converters.intToLogEntryDirection(_cursor.getInt(_cursorIndexOfDirection));
        _result = new AdaptiveDefaultContactChannelRoom(_tmpId,_tmpContactId,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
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
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM adaptive_default_contact_channel WHERE contact_id IN (");
    final int _inputSize = contactIds.size();
    // Adds one placeholder per id. For example, three ids give "IN (?,?,?)", and the binding loop
    // below fills indexes 1 through 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : contactIds) {
      // A null id is bound as SQL NULL, which matches no row in an IN comparison.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction, so only the execution itself is
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
