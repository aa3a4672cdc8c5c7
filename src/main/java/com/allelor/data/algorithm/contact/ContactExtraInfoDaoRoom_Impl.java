/*
 * Implements ContactExtraInfoDaoRoom on a RoomDatabase with three statement adapters built once in
 * the constructor, one each for insert, update and delete. The write methods run their adapter
 * inside a transaction that commits only when setTransactionSuccessful is reached. The read
 * methods acquire a pooled query, bind any argument, look up column indexes by name, copy each
 * cursor row into a new object and then close the cursor and release the query. Booleans are
 * stored as 1 or 0, and search_filter is the only column bound as NULL.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.allelor.entities.contact.ContactContactEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactExtraInfoDaoRoom_Impl implements ContactExtraInfoDaoRoom {
  /**
   * Shared by all adapters and queries; every transaction and cursor comes from it.
   */
  private final RoomDatabase db;

  /**
   * Used for both the single and the list insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContactExtraInfoRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactExtraInfoRoom;

  /**
   * Used only by updateAll; there is no single-row update in this class.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactExtraInfoRoom;

  public ContactExtraInfoDaoRoom_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfContactExtraInfoRoom = new EntityInsertionAdapter<ContactExtraInfoRoom>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new object carrying id 0 is inserted
        // without an explicit id value. OR REPLACE makes a clash on a unique constraint replace
        // the old row instead of failing.
        return "INSERT OR REPLACE INTO `contact_extra_info`(`id`,`contact_id`,`favorite`,`friend_id`,`invited`,`call_notifications`,`message_notifications`,`search_filter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactExtraInfoRoom value) {
        // Parameter positions 1 to 8 follow the column list of the insert query in order.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        final int _tmp;
        // Booleans become 1 or 0 here, and the readers below treat any non-zero value as true.
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getFriendId());
        final int _tmp_1;
        _tmp_1 = value.isInvited() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getCallNotifications());
        stmt.bindLong(7, value.getMessageNotifications());
        // A null filter is written as SQL NULL. The other columns are primitives and always get a
        // number.
        if (value.getSearchFilter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSearchFilter());
        }
      }
    };
    this.__deletionAdapterOfContactExtraInfoRoom = new EntityDeletionOrUpdateAdapter<ContactExtraInfoRoom>(db) {
      @Override
      public String createQuery() {
        // Only the primary key selects the row; every other field of the passed object is ignored.
        return "DELETE FROM `contact_extra_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactExtraInfoRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfContactExtraInfoRoom = new EntityDeletionOrUpdateAdapter<ContactExtraInfoRoom>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash abort this statement rather than replace a row. The id
        // is set from the object and also used in the WHERE clause.
        return "UPDATE OR ABORT `contact_extra_info` SET `id` = ?,`contact_id` = ?,`favorite` = ?,`friend_id` = ?,`invited` = ?,`call_notifications` = ?,`message_notifications` = ?,`search_filter` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactExtraInfoRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContactId());
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getFriendId());
        final int _tmp_1;
        _tmp_1 = value.isInvited() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getCallNotifications());
        stmt.bindLong(7, value.getMessageNotifications());
        if (value.getSearchFilter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSearchFilter());
        }
        // Parameter 9 is the WHERE id, bound to the same value as parameter 1, so the row is found
        // by its current id.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public long insert(ContactExtraInfoRoom contactExtraInfo) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the work back; the exception then reaches the caller.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfContactExtraInfoRoom.insertAndReturnId(contactExtraInfo);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<ContactExtraInfoRoom> contactExtraInfoRooms) {
    db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure part way rolls back every
      // earlier insert in the batch. The ids come back in the same order as the input list.
      List<Long> _result = __insertionAdapterOfContactExtraInfoRoom.insertAndReturnIdsList(contactExtraInfoRooms);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(ContactExtraInfoRoom contactExtraInfo) {
    db.beginTransaction();
    try {
      // Runs the delete statement for this one object's id, inside the transaction.
      __deletionAdapterOfContactExtraInfoRoom.handle(contactExtraInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<ContactExtraInfoRoom> contactExtraInfoRooms) {
    db.beginTransaction();
    try {
      // Each element is run through the update statement, all in one transaction, so a failing
      // element rolls back the whole batch.
      __updateAdapterOfContactExtraInfoRoom.handleMultiple(contactExtraInfoRooms);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<ContactExtraInfoRoom> getAll() {
    final String _sql = "SELECT * FROM contact_extra_info";
    // The second argument is the number of bound parameters, zero here. The query object is taken
    // from a pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // getColumnIndexOrThrow fails fast if a column is missing from the result. Indexes are
      // resolved once before the loop instead of once per row.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friend_id");
      final int _cursorIndexOfInvited = _cursor.getColumnIndexOrThrow("invited");
      final int _cursorIndexOfCallNotifications = _cursor.getColumnIndexOrThrow("call_notifications");
      final int _cursorIndexOfMessageNotifications = _cursor.getColumnIndexOrThrow("message_notifications");
      final int _cursorIndexOfSearchFilter = _cursor.getColumnIndexOrThrow("search_filter");
      // The list is pre-sized to the row count; it is empty, not null, when the table has no rows.
      final List<ContactExtraInfoRoom> _result = new ArrayList<ContactExtraInfoRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactExtraInfoRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        // Any non-zero stored value reads as true, the reverse of the 1/0 binding used on write.
        _tmpFavorite = _tmp != 0;
        final long _tmpFriendId;
        _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
        final boolean _tmpInvited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInvited);
        _tmpInvited = _tmp_1 != 0;
        final int _tmpCallNotifications;
        _tmpCallNotifications = _cursor.getInt(_cursorIndexOfCallNotifications);
        final int _tmpMessageNotifications;
        _tmpMessageNotifications = _cursor.getInt(_cursorIndexOfMessageNotifications);
        final String _tmpSearchFilter;
        // Returns null when the column holds NULL, which matches the NULL binding used on write.
        _tmpSearchFilter = _cursor.getString(_cursorIndexOfSearchFilter);
        _item = new ContactExtraInfoRoom(_tmpId,_tmpContactId,_tmpFavorite,_tmpFriendId,_tmpInvited,_tmpCallNotifications,_tmpMessageNotifications,_tmpSearchFilter);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query runs on every path, including when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactContactEntity> getContactIdsForFriends() {
    // Same join as the friends query except for the WHERE clause: friend_id > 0 keeps rows whose
    // friend id is positive.
    final String _sql = "SELECT contact_extra_info.contact_id AS contactId, contact.contact_entity_id AS contactEntityId FROM contact_extra_info INNER JOIN contact ON contact_extra_info.contact_id = contact.id WHERE friend_id > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfContactEntityId = _cursor.getColumnIndexOrThrow("contactEntityId");
      final List<ContactContactEntity> _result = new ArrayList<ContactContactEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactContactEntity _item;
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpContactEntityId;
        _tmpContactEntityId = _cursor.getLong(_cursorIndexOfContactEntityId);
        // Each row becomes a pair of contact id and contact entity id, read from the aliased
        // columns.
        _item = new ContactContactEntity(_tmpContactId,_tmpContactEntityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactContactEntity> getContactIdsForInvitations() {
    // invited is stored as 1 or 0, so invited > 0 selects the rows saved with the flag set.
    final String _sql = "SELECT contact_extra_info.contact_id AS contactId, contact.contact_entity_id AS contactEntityId FROM contact_extra_info INNER JOIN contact ON contact_extra_info.contact_id = contact.id WHERE invited > 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfContactEntityId = _cursor.getColumnIndexOrThrow("contactEntityId");
      final List<ContactContactEntity> _result = new ArrayList<ContactContactEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactContactEntity _item;
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpContactEntityId;
        _tmpContactEntityId = _cursor.getLong(_cursorIndexOfContactEntityId);
        _item = new ContactContactEntity(_tmpContactId,_tmpContactEntityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactExtraInfoRoom loadById(long id) {
    final String _sql = "SELECT * FROM contact_extra_info WHERE id = ?";
    // One parameter slot, filled with the id at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friend_id");
      final int _cursorIndexOfInvited = _cursor.getColumnIndexOrThrow("invited");
      final int _cursorIndexOfCallNotifications = _cursor.getColumnIndexOrThrow("call_notifications");
      final int _cursorIndexOfMessageNotifications = _cursor.getColumnIndexOrThrow("message_notifications");
      final int _cursorIndexOfSearchFilter = _cursor.getColumnIndexOrThrow("search_filter");
      final ContactExtraInfoRoom _result;
      // Only the first row is read; the id is expected to match at most one row.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        final long _tmpFriendId;
        _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
        final boolean _tmpInvited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInvited);
        _tmpInvited = _tmp_1 != 0;
        final int _tmpCallNotifications;
        _tmpCallNotifications = _cursor.getInt(_cursorIndexOfCallNotifications);
        final int _tmpMessageNotifications;
        _tmpMessageNotifications = _cursor.getInt(_cursorIndexOfMessageNotifications);
        final String _tmpSearchFilter;
        _tmpSearchFilter = _cursor.getString(_cursorIndexOfSearchFilter);
        _result = new ContactExtraInfoRoom(_tmpId,_tmpContactId,_tmpFavorite,_tmpFriendId,_tmpInvited,_tmpCallNotifications,_tmpMessageNotifications,_tmpSearchFilter);
      } else {
        // No matching row gives null instead of an exception, which the data source passes on as
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactExtraInfoRoom findByContactId(long contactId) {
    // The long is bound into the LIKE pattern, and LIMIT 1 keeps only the first match; when none
    // match, null is returned.
    final String _sql = "SELECT * FROM contact_extra_info WHERE contact_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friend_id");
      final int _cursorIndexOfInvited = _cursor.getColumnIndexOrThrow("invited");
      final int _cursorIndexOfCallNotifications = _cursor.getColumnIndexOrThrow("call_notifications");
      final int _cursorIndexOfMessageNotifications = _cursor.getColumnIndexOrThrow("message_notifications");
      final int _cursorIndexOfSearchFilter = _cursor.getColumnIndexOrThrow("search_filter");
      final ContactExtraInfoRoom _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        final long _tmpFriendId;
        _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
        final boolean _tmpInvited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInvited);
        _tmpInvited = _tmp_1 != 0;
        final int _tmpCallNotifications;
        _tmpCallNotifications = _cursor.getInt(_cursorIndexOfCallNotifications);
        final int _tmpMessageNotifications;
        _tmpMessageNotifications = _cursor.getInt(_cursorIndexOfMessageNotifications);
        final String _tmpSearchFilter;
        _tmpSearchFilter = _cursor.getString(_cursorIndexOfSearchFilter);
        _result = new ContactExtraInfoRoom(_tmpId,_tmpContactId,_tmpFavorite,_tmpFriendId,_tmpInvited,_tmpCallNotifications,_tmpMessageNotifications,_tmpSearchFilter);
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
