/*
 * Implements ContactRelationsDaoRoom over a RoomDatabase for the contact_relations table. The
 * constructor prepares an insertion adapter, delete-by-id and update-by-id adapters, and a shared
 * statement that clears the table. Each write method wraps one of these in a transaction and marks
 * it successful only after the statement completes, so an exception rolls it back. Read methods
 * bind a pooled RoomSQLiteQuery and turn each cursor row into a ContactRelationRoom using column
 * indexes looked up by name. They close the cursor and release the query in finally blocks.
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

@SuppressWarnings("unchecked")
public class ContactRelationsDaoRoom_Impl implements ContactRelationsDaoRoom {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContactRelationRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactRelationRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactRelationRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactRelationsDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL so SQLite generates the id. OR IGNORE skips a row
    // whose id already exists and leaves its names untouched, so inserting (4, "a", "b") over an
    // existing row 4 changes nothing.
    this.__insertionAdapterOfContactRelationRoom = new EntityInsertionAdapter<ContactRelationRoom>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact_relations`(`id`,`username`,`fullname`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRelationRoom value) {
        stmt.bindLong(1, value.getId());
        // bindString is never given null; a missing name is bound as SQL NULL instead.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullName());
        }
      }
    };
    this.__deletionAdapterOfContactRelationRoom = new EntityDeletionOrUpdateAdapter<ContactRelationRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_relations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRelationRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Binding the id into both SET and WHERE keeps it fixed. Only the two name columns of the
    // matching row change, and an id with no row changes nothing.
    this.__updateAdapterOfContactRelationRoom = new EntityDeletionOrUpdateAdapter<ContactRelationRoom>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `contact_relations` SET `id` = ?,`username` = ?,`fullname` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRelationRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullName());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_relations";
        return _query;
      }
    };
  }

  @Override
  public long insert(ContactRelationRoom relation) {
    __db.beginTransaction();
    try {
      // Returns the row id of the new row, which is the generated id when the entity's id was 0.
      long _result = __insertionAdapterOfContactRelationRoom.insertAndReturnId(relation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ContactRelationRoom> relations) {
    __db.beginTransaction();
    try {
      // The whole list runs in one transaction, and rows skipped by IGNORE do not stop the rest.
      List<Long> _result = __insertionAdapterOfContactRelationRoom.insertAndReturnIdsList(relations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContactRelationRoom relation) {
    __db.beginTransaction();
    try {
      // Only the id of the passed object matters; its names are not compared.
      __deletionAdapterOfContactRelationRoom.handle(relation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<ContactRelationRoom> relations) {
    __db.beginTransaction();
    try {
      // Deletes each listed row by its id within one transaction, so a failure leaves every listed
      // row in place.
      __deletionAdapterOfContactRelationRoom.handleMultiple(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContactRelationRoom relation) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContactRelationRoom.handle(relation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<ContactRelationRoom> relations) {
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id, and an OR ABORT failure on any of them rolls back
      // all updates in the list.
      __updateAdapterOfContactRelationRoom.handleMultiple(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // the shared statement is returned even if the delete throws.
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
  public List<ContactRelationRoom> getAll() {
    final String _sql = "SELECT * FROM contact_relations";
    // There are no bind parameters; the pooled query is released after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullname");
      // The list is empty, not null, when the table has no rows.
      final List<ContactRelationRoom> _result = new ArrayList<ContactRelationRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactRelationRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        _item = new ContactRelationRoom(_tmpId,_tmpUserName,_tmpFullName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactRelationRoom getById(long id) {
    final String _sql = "SELECT * FROM contact_relations WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullname");
      final ContactRelationRoom _result;
      // A primary-key lookup yields at most one row; the method returns null when the id is
      // absent.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        _result = new ContactRelationRoom(_tmpId,_tmpUserName,_tmpFullName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
