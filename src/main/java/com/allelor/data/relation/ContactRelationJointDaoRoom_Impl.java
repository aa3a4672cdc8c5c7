/*
 * Implements the joint-table DAO over a RoomDatabase, reading and writing rows of
 * contact_relation_joint, each of which pairs a contact id with a relation id. The constructor
 * builds one reusable adapter or shared statement for each write operation. Each write method runs
 * its statement inside its own transaction and marks it successful only after the statement
 * finishes, so an exception rolls the change back. Read methods bind a pooled RoomSQLiteQuery and
 * map each cursor row to a ContactRelationJointRoom through column indexes looked up by name. They
 * close the cursor and release the query in finally blocks.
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
public class ContactRelationJointDaoRoom_Impl implements ContactRelationJointDaoRoom {
  /**
   * Database shared by every adapter and statement below; all transactions and queries in this
   * class go through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContactRelationJointRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactRelationJointRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactRelationJointRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRelationId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByContactId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactRelationJointDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id, while any other id
    // is inserted as given. OR REPLACE first removes a row that clashes on id or on the unique
    // (contact_id, relation_id) pair. For example, inserting (0, 5, 7) while (3, 5, 7) exists
    // deletes row 3 and adds the pair under a new id.
    this.__insertionAdapterOfContactRelationJointRoom = new EntityInsertionAdapter<ContactRelationJointRoom>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact_relation_joint`(`id`,`contact_id`,`relation_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRelationJointRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, value.getRelationId());
      }
    };
    this.__deletionAdapterOfContactRelationJointRoom = new EntityDeletionOrUpdateAdapter<ContactRelationJointRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_relation_joint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRelationJointRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound both as the new value and in the WHERE clause, so an update never moves a
    // row to another id. It only rewrites contact_id and relation_id of the matching row, and it
    // changes nothing when no row matches. OR ABORT makes a clash on the unique pair throw, which
    // rolls back the caller's transaction.
    this.__updateAdapterOfContactRelationJointRoom = new EntityDeletionOrUpdateAdapter<ContactRelationJointRoom>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `contact_relation_joint` SET `id` = ?,`contact_id` = ?,`relation_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRelationJointRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, value.getRelationId());
        stmt.bindLong(4, value.getId());
      }
    };
    // Shared statements let repeated bulk deletes reuse a compiled statement through acquire and
    // release instead of recompiling the SQL on every call.
    this.__preparedStmtOfDeleteByRelationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_relation_joint WHERE relation_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_relation_joint WHERE contact_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_relation_joint";
        return _query;
      }
    };
  }

  @Override
  public long insert(ContactRelationJointRoom contactRelationJoint) {
    // setTransactionSuccessful runs only after the id is obtained, and endTransaction in finally
    // then commits, or rolls back if the insert threw.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row, which is the generated id when the entity's
      // id was 0.
      long _result = __insertionAdapterOfContactRelationJointRoom.insertAndReturnId(contactRelationJoint);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ContactRelationJointRoom> joints) {
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so a failure partway rolls back every insert in the
      // list; the returned ids follow the list's order.
      List<Long> _result = __insertionAdapterOfContactRelationJointRoom.insertAndReturnIdsList(joints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContactRelationJointRoom joint) {
    __db.beginTransaction();
    try {
      // Matches by id alone: the contact and relation ids of the passed object are ignored, and an
      // id with no row deletes nothing.
      __deletionAdapterOfContactRelationJointRoom.handle(joint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContactRelationJointRoom joint) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContactRelationJointRoom.handle(joint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRelationId(long relationId) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete throws. Binding
    // overwrites any value left from an earlier call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRelationId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, relationId);
      // Removes every joint row for this relation, possibly none; the count of deleted rows is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRelationId.release(_stmt);
    }
  }

  @Override
  public void deleteByContactId(long contactId) {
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
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Nothing to bind; every row of the table is removed inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ContactRelationJointRoom> getAll() {
    final String _sql = "SELECT * FROM contact_relation_joint";
    // The second argument is the number of bind parameters: 0 here and 1 in the filtered queries
    // below. The pooled query must be released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      // The list is sized to the row count, so an empty table yields an empty list, never null.
      final List<ContactRelationJointRoom> _result = new ArrayList<ContactRelationJointRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactRelationJointRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item = new ContactRelationJointRoom(_tmpId,_tmpContactId,_tmpRelationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both success and failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactRelationJointRoom getById(long id) {
    final String _sql = "SELECT * FROM contact_relation_joint WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      final ContactRelationJointRoom _result;
      // id is the primary key, so at most one row matches; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _result = new ContactRelationJointRoom(_tmpId,_tmpContactId,_tmpRelationId);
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
  public List<ContactRelationJointRoom> findByContactId(long contactId) {
    // Returns every pair for one contact, or an empty list when the contact has none.
    final String _sql = "SELECT * FROM contact_relation_joint WHERE contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      final List<ContactRelationJointRoom> _result = new ArrayList<ContactRelationJointRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactRelationJointRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item = new ContactRelationJointRoom(_tmpId,_tmpContactId,_tmpRelationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactRelationJointRoom> findByRelationId(long relationId) {
    // Mirror of findByContactId keyed on relation_id. The unique (contact_id, relation_id) index
    // means no contact id appears twice in the result.
    final String _sql = "SELECT * FROM contact_relation_joint WHERE relation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, relationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      final List<ContactRelationJointRoom> _result = new ArrayList<ContactRelationJointRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactRelationJointRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item = new ContactRelationJointRoom(_tmpId,_tmpContactId,_tmpRelationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
