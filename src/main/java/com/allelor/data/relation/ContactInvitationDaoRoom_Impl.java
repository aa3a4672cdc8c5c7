/*
 * Implements the invitation DAO on top of a RoomDatabase by pairing each interface method with a
 * prepared statement or a pooled query. The constructor builds three entity adapters (insert,
 * delete by id, full-row update) and one shared DELETE statement, all bound to the same database.
 * Every write wraps its work in beginTransaction, setTransactionSuccessful and endTransaction, so
 * a thrown exception rolls it back. Each read binds its argument, walks the cursor, rebuilds
 * ContactInvitationRoom objects column by column, and closes the cursor and releases the query in
 * finally.
 */
package com.allelor.data.relation;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ContactInvitationDaoRoom_Impl implements ContactInvitationDaoRoom {
  private final RoomDatabase __db;

  /**
   * Binds the six entity values into the INSERT OR IGNORE statement and serves both insert and
   * insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContactInvitationRoom;

  /**
   * Deletes by primary key only, so the other fields of the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactInvitationRoom;

  /**
   * Rewrites every column of the row whose id matches the passed object's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactInvitationRoom;

  /**
   * Reusable statement for clearing the table; each acquire must be paired with a release so it
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactInvitationDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactInvitationRoom = new EntityInsertionAdapter<ContactInvitationRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid: an object
        // built with id 0 gets the next free id, while one built with id 7 is stored as 7, or
        // skipped if row 7 already exists.
        return "INSERT OR IGNORE INTO `contact_invitations`(`id`,`code`,`contact_id`,`lookup_key`,`status`,`retry_counter`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactInvitationRoom value) {
        // Binding indexes follow the column order in the SQL above, not the constructor's
        // parameter order, so reordering either side puts values in the wrong columns.
        stmt.bindLong(1, value.getId());
        // Null strings go through bindNull instead of bindString; the same pattern repeats for
        // lookup_key and status.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.contactId);
        if (value.lookupKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lookupKey);
        }
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.status);
        }
        stmt.bindLong(6, value.retryCounter);
      }
    };
    this.__deletionAdapterOfContactInvitationRoom = new EntityDeletionOrUpdateAdapter<ContactInvitationRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_invitations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactInvitationRoom value) {
        // Only the id is bound, so a partly filled object still deletes the right row, and an id
        // with no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfContactInvitationRoom = new EntityDeletionOrUpdateAdapter<ContactInvitationRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is set to itself and also used in WHERE, so a row's key never changes, and if no
        // row has that id nothing is updated. OR ABORT makes a constraint violation throw, which
        // rolls back the surrounding transaction.
        return "UPDATE OR ABORT `contact_invitations` SET `id` = ?,`code` = ?,`contact_id` = ?,`lookup_key` = ?,`status` = ?,`retry_counter` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactInvitationRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.contactId);
        if (value.lookupKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lookupKey);
        }
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.status);
        }
        stmt.bindLong(6, value.retryCounter);
        // The seventh placeholder is the WHERE id; it carries the same value as the first, which
        // keeps the key in place.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_invitations";
        return _query;
      }
    };
  }

  @Override
  public long insert(ContactInvitationRoom contactInvitation) {
    __db.beginTransaction();
    try {
      // Because of OR IGNORE, a skipped row yields -1 instead of a new rowid, so a result of -1
      // means nothing was inserted.
      long _result = __insertionAdapterOfContactInvitationRoom.insertAndReturnId(contactInvitation);
      // Marking success before endTransaction is what commits; if insertion throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ContactInvitationRoom> contactInvitationRooms) {
    __db.beginTransaction();
    try {
      // All rows share one transaction, so an exception partway rolls back the rows already
      // inserted. The list holds one id per input entity in input order, with -1 for each ignored
      // row.
      List<Long> _result = __insertionAdapterOfContactInvitationRoom.insertAndReturnIdsList(contactInvitationRooms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContactInvitationRoom contactInvitation) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactInvitationRoom.handle(contactInvitation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<ContactInvitationRoom> contactInvitationRooms) {
    __db.beginTransaction();
    try {
      // The deletions run in one transaction, so a failure partway undoes those already done.
      __deletionAdapterOfContactInvitationRoom.handleMultiple(contactInvitationRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContactInvitationRoom contactInvitation) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContactInvitationRoom.handle(contactInvitation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<ContactInvitationRoom> contactInvitationRooms) {
    __db.beginTransaction();
    try {
      // Each row is updated in the same transaction, so a constraint failure on any one rolls back
      // all of them.
      __updateAdapterOfContactInvitationRoom.handleMultiple(contactInvitationRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released only after
    // endTransaction, so it is never handed out for reuse while still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, and the affected-row count it returns is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ContactInvitationRoom> getAll() {
    final String _sql = "SELECT * FROM contact_invitations";
    // The query takes no bind arguments, and the pooled query object goes back to its pool through
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfLookupKey = _cursor.getColumnIndexOrThrow("lookup_key");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfRetryCounter = _cursor.getColumnIndexOrThrow("retry_counter");
      // The list is sized from the cursor's row count, so an empty table gives an empty list,
      // never null.
      final List<ContactInvitationRoom> _result = new ArrayList<ContactInvitationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactInvitationRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpLookupKey;
        _tmpLookupKey = _cursor.getString(_cursorIndexOfLookupKey);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final long _tmpRetryCounter;
        _tmpRetryCounter = _cursor.getLong(_cursorIndexOfRetryCounter);
        // The constructor order is id, contactId, code, lookupKey, status, retryCounter, which
        // differs from the column order.
        _item = new ContactInvitationRoom(_tmpId,_tmpContactId,_tmpCode,_tmpLookupKey,_tmpStatus,_tmpRetryCounter);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on success or failure alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactInvitationRoom getById(long id) {
    final String _sql = "SELECT * FROM contact_invitations WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfLookupKey = _cursor.getColumnIndexOrThrow("lookup_key");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfRetryCounter = _cursor.getColumnIndexOrThrow("retry_counter");
      final ContactInvitationRoom _result;
      // Only the first row is read; if none matches, moveToFirst is false and null is returned.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpLookupKey;
        _tmpLookupKey = _cursor.getString(_cursorIndexOfLookupKey);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final long _tmpRetryCounter;
        _tmpRetryCounter = _cursor.getLong(_cursorIndexOfRetryCounter);
        _result = new ContactInvitationRoom(_tmpId,_tmpContactId,_tmpCode,_tmpLookupKey,_tmpStatus,_tmpRetryCounter);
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
  public ContactInvitationRoom getByCode(String code) {
    final String _sql = "SELECT * FROM contact_invitations WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, and code = NULL is never true in SQL, so a null argument always ends
    // in a null result.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfLookupKey = _cursor.getColumnIndexOrThrow("lookup_key");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfRetryCounter = _cursor.getColumnIndexOrThrow("retry_counter");
      final ContactInvitationRoom _result;
      // If several rows share a code, only the first row the cursor yields is used, and without
      // ORDER BY which one that is is not fixed.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpLookupKey;
        _tmpLookupKey = _cursor.getString(_cursorIndexOfLookupKey);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final long _tmpRetryCounter;
        _tmpRetryCounter = _cursor.getLong(_cursorIndexOfRetryCounter);
        _result = new ContactInvitationRoom(_tmpId,_tmpContactId,_tmpCode,_tmpLookupKey,_tmpStatus,_tmpRetryCounter);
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
  public List<ContactInvitationRoom> getByContactId(long id) {
    final String _sql = "SELECT * FROM contact_invitations WHERE contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Returns all invitations of one contact, or an empty list when it has none; the contact_id
    // index declared on the entity serves this lookup.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfLookupKey = _cursor.getColumnIndexOrThrow("lookup_key");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfRetryCounter = _cursor.getColumnIndexOrThrow("retry_counter");
      final List<ContactInvitationRoom> _result = new ArrayList<ContactInvitationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactInvitationRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpLookupKey;
        _tmpLookupKey = _cursor.getString(_cursorIndexOfLookupKey);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final long _tmpRetryCounter;
        _tmpRetryCounter = _cursor.getLong(_cursorIndexOfRetryCounter);
        _item = new ContactInvitationRoom(_tmpId,_tmpContactId,_tmpCode,_tmpLookupKey,_tmpStatus,_tmpRetryCounter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
