/*
 * Stores, changes and reads rows of the send_contact_items table as SendContactItemRoom objects
 * through Room's SQLite layer. The constructor builds three statement adapters over the shared
 * RoomDatabase: one for insert, one for delete and one for update. Each write method wraps a
 * single adapter call in a transaction, which is committed only when that call returns without
 * throwing. The three read methods take a pooled RoomSQLiteQuery, bind their argument and copy the
 * cursor, column by column, into new SendContactItemRoom objects. They close the cursor and
 * release the query in finally.
 */
package com.allelor.data.share;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SendContactItemDaoRoom_Impl implements SendContactItemDaoRoom {
  /**
   * Shared database handle; every adapter and query in this class runs against it, and its
   * transaction calls bracket every write.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter; its SQL skips rows that break a constraint instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSendContactItemRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSendContactItemRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSendContactItemRoom;

  public SendContactItemDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSendContactItemRoom = new EntityInsertionAdapter<SendContactItemRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh key to a new item;
        // any nonzero id is inserted as given. OR IGNORE skips a row that clashes with a
        // constraint, such as an existing id, and the insert then reports -1 instead of throwing.
        return "INSERT OR IGNORE INTO `send_contact_items`(`id`,`send_contact_id`,`group`,`type`,`data`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendContactItemRoom value) {
        // Bind positions 1 to 5 follow the column order in the INSERT text; reordering either side
        // breaks the mapping.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSendContactId());
        // A null string must go through bindNull, because bindString rejects null.
        if (value.getGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
      }
    };
    this.__deletionAdapterOfSendContactItemRoom = new EntityDeletionOrUpdateAdapter<SendContactItemRoom>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by primary key alone, so only getId() of the passed object matters; an
        // id with no row deletes nothing.
        return "DELETE FROM `send_contact_items` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendContactItemRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSendContactItemRoom = new EntityDeletionOrUpdateAdapter<SendContactItemRoom>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, id included, to the object's values in the row whose id equals the
        // object's id. On a constraint clash, OR ABORT undoes this statement and the error
        // propagates out of update.
        return "UPDATE OR ABORT `send_contact_items` SET `id` = ?,`send_contact_id` = ?,`group` = ?,`type` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendContactItemRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSendContactId());
        if (value.getGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
        // Position 6 is the WHERE id and carries the same value as position 1, so an update never
        // moves a row to a different key.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public long insert(SendContactItemRoom contactItem) {
    // setTransactionSuccessful is reached only if the insert returns, so when it throws,
    // endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      // The new row's id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfSendContactItemRoom.insertAndReturnId(contactItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<SendContactItemRoom> items) {
    __db.beginTransaction();
    try {
      // Returns one id per input item in the same order, all within one transaction. For example,
      // two new items with id 0 get two distinct fresh ids, while an item whose id already exists
      // gets -1.
      List<Long> _result = __insertionAdapterOfSendContactItemRoom.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SendContactItemRoom contactItem) {
    __db.beginTransaction();
    try {
      // Binds this item's id and runs the DELETE once.
      __deletionAdapterOfSendContactItemRoom.handle(contactItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<SendContactItemRoom> items) {
    __db.beginTransaction();
    try {
      // Runs the DELETE once per item inside one transaction, so either every deletion commits or,
      // on an exception, none does.
      __deletionAdapterOfSendContactItemRoom.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SendContactItemRoom contactItem) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE for this item; a clash aborts it and skips setTransactionSuccessful, so
      // the transaction is rolled back.
      __updateAdapterOfSendContactItemRoom.handle(contactItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<SendContactItemRoom> items) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per item in one transaction; a failure on any item rolls back the
      // ones before it.
      __updateAdapterOfSendContactItemRoom.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SendContactItemRoom> getAll() {
    final String _sql = "SELECT * FROM send_contact_items";
    // acquire takes a query object from Room's shared pool for zero bound arguments; release in
    // finally hands it back, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop; getColumnIndexOrThrow throws if the
      // result lacks any of the five columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSendContactId = _cursor.getColumnIndexOrThrow("send_contact_id");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<SendContactItemRoom> _result = new ArrayList<SendContactItemRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SendContactItemRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSendContactId;
        _tmpSendContactId = _cursor.getLong(_cursorIndexOfSendContactId);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        // Constructor order is id, send contact id, group, type, data, and must stay aligned with
        // SendContactItemRoom's constructor.
        _item = new SendContactItemRoom(_tmpId,_tmpSendContactId,_tmpGroup,_tmpType,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so neither the cursor nor the pooled query is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SendContactItemRoom loadById(long id) {
    final String _sql = "SELECT * FROM send_contact_items WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSendContactId = _cursor.getColumnIndexOrThrow("send_contact_id");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final SendContactItemRoom _result;
      // Only the first row is read, and because id is the primary key there is at most one. With
      // no match the result is null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSendContactId;
        _tmpSendContactId = _cursor.getLong(_cursorIndexOfSendContactId);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new SendContactItemRoom(_tmpId,_tmpSendContactId,_tmpGroup,_tmpType,_tmpData);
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
  public List<SendContactItemRoom> getAllBySendContactId(long contactId) {
    // Matches on the indexed foreign-key column and returns every item of one contact, or an empty
    // list if that contact has none.
    final String _sql = "SELECT * FROM send_contact_items WHERE send_contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSendContactId = _cursor.getColumnIndexOrThrow("send_contact_id");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<SendContactItemRoom> _result = new ArrayList<SendContactItemRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SendContactItemRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSendContactId;
        _tmpSendContactId = _cursor.getLong(_cursorIndexOfSendContactId);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new SendContactItemRoom(_tmpId,_tmpSendContactId,_tmpGroup,_tmpType,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
