/*
 * Implements the contact_channel_joint DAO on top of RoomDatabase and SQLite statements. Writes go
 * through adapters or a shared statement built once in the constructor. Each write runs in its own
 * transaction, which commits only if setTransactionSuccessful is reached before endTransaction.
 * Reads acquire a pooled RoomSQLiteQuery, bind arguments, and walk the cursor by column index into
 * ContactChannelJointRoom objects, closing the cursor and releasing the query in finally. The IN
 * delete builds its SQL on every call because the number of placeholders depends on the list size.
 */
package com.allelor.data.algorithm.channel;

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

public class ContactChannelJointDaoRoom_Impl implements ContactChannelJointDaoRoom {
  private final RoomDatabase __db;

  /**
   * Prepared once here and reused by both insert and insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContactChannelJointRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactChannelJointRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactChannelJointRoom;

  /**
   * Shared statement for deleteByContactId; every acquire must be matched by a release so the
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByContactId;

  public ContactChannelJointDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactChannelJointRoom = new EntityInsertionAdapter<ContactChannelJointRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh key; any other id is
        // stored as given and, under OR REPLACE, overwrites the row that has that id.
        return "INSERT OR REPLACE INTO `contact_channel_joint`(`id`,`contact_id`,`channel_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactChannelJointRoom value) {
        // Bind positions follow the column order in the INSERT: 1 is id, 2 is contact_id, 3 is
        // channel_id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, value.getChannelId());
      }
    };
    this.__deletionAdapterOfContactChannelJointRoom = new EntityDeletionOrUpdateAdapter<ContactChannelJointRoom>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on the primary key only, so the other fields of the passed object have
        // no effect.
        return "DELETE FROM `contact_channel_joint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactChannelJointRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfContactChannelJointRoom = new EntityDeletionOrUpdateAdapter<ContactChannelJointRoom>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a clash with the unique contact_id and channel_id pair fail the statement
        // instead of replacing rows.
        return "UPDATE OR ABORT `contact_channel_joint` SET `id` = ?,`contact_id` = ?,`channel_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactChannelJointRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, value.getChannelId());
        // The fourth parameter is the WHERE key; it repeats the id so the row is found by its
        // primary key.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_channel_joint WHERE contact_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(ContactChannelJointRoom contactChannelJointRoom) {
    // Even a single insert runs in a transaction; if the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfContactChannelJointRoom.insertAndReturnId(contactChannelJointRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ContactChannelJointRoom> contactChannelJointRooms) {
    __db.beginTransaction();
    try {
      // All rows are inserted in one transaction, so a failure part way leaves none of them
      // stored; on success there is one id per input row.
      List<Long> _result = __insertionAdapterOfContactChannelJointRoom.insertAndReturnIdsList(contactChannelJointRooms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContactChannelJointRoom contactChannelJointRoom) {
    __db.beginTransaction();
    try {
      // handle binds the row's id and runs the DELETE; an id with no matching row changes nothing.
      __deletionAdapterOfContactChannelJointRoom.handle(contactChannelJointRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContactChannelJointRoom contactChannelJointRoom) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContactChannelJointRoom.handle(contactChannelJointRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByContactId(long contactId) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContactId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, contactId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByContactId.release(_stmt);
    }
  }

  @Override
  public List<ContactChannelJointRoom> getAll() {
    final String _sql = "SELECT * FROM contact_channel_joint";
    // The query binds no arguments; the pooled query object goes back through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before the loop; a missing column throws rather
      // than reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      // getCount sizes the list up front; an empty table gives an empty list, not null.
      final List<ContactChannelJointRoom> _result = new ArrayList<ContactChannelJointRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactChannelJointRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _item = new ContactChannelJointRoom(_tmpId,_tmpContactId,_tmpChannelId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactChannelJointRoom loadById(long id) {
    final String _sql = "SELECT * FROM contact_channel_joint WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final ContactChannelJointRoom _result;
      // Only the first row is read; because id is the primary key at most one row matches, and no
      // match returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _result = new ContactChannelJointRoom(_tmpId,_tmpContactId,_tmpChannelId);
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
  public List<ContactChannelJointRoom> findByContactId(long contactId) {
    // Uses the same cursor walk as getAll, filtered by the bound contact id; no match gives an
    // empty list.
    final String _sql = "SELECT * FROM contact_channel_joint WHERE contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final List<ContactChannelJointRoom> _result = new ArrayList<ContactChannelJointRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactChannelJointRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _item = new ContactChannelJointRoom(_tmpId,_tmpContactId,_tmpChannelId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllByContactIds(List<Long> contactIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM contact_channel_joint WHERE contact_id IN (");
    final int _inputSize = contactIds.size();
    // Appends one placeholder per id, comma separated, so three ids produce IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the placeholder count changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : contactIds) {
      // Parameters are 1-based and follow list order; a null element binds NULL, which equals no
      // contact_id, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction begins; only the execution is wrapped in it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
