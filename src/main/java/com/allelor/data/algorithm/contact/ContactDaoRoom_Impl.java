/*
 * Implements ContactDaoRoom over the contact table. The constructor builds three statement
 * adapters from the shared RoomDatabase, and they bind a ContactRoom's fields for insert, delete
 * and update. Each write method wraps its adapter call in a database transaction. Each read method
 * takes a pooled RoomSQLiteQuery, binds its arguments, maps cursor rows back into ContactRoom
 * objects by column name, and then closes the cursor and releases the statement in a finally
 * block. Source is written with Converters.sourceToInt and read back with Converters.intToSource,
 * so the two have to agree on the int for each Source.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.allelor.entities.algorithm.Source;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ContactDaoRoom_Impl implements ContactDaoRoom {
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR IGNORE statement used by insert and insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContactRoom;

  /**
   * Binds only the id for the DELETE used by delete and deleteAll.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactRoom;

  /**
   * Binds every column, plus the id again for the WHERE clause, for the UPDATE used by update and
   * updateAll.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactRoom;

  /**
   * All three adapters hold the database passed in here, so every write and read of this object
   * goes through the same RoomDatabase.
   */
  public ContactDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactRoom = new EntityInsertionAdapter<ContactRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a ContactRoom whose id was never set is not
        // stored with an explicit 0. OR IGNORE skips a row that breaks a constraint instead of
        // failing.
        return "INSERT OR IGNORE INTO `contact`(`id`,`name`,`photo`,`update_date`,`create_date`,`lookup_id`,`device_contact_id`,`contact_entity_id`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoto());
        }
        stmt.bindLong(4, value.getUpdateDate());
        stmt.bindLong(5, value.getCreateDate());
        if (value.getLookupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLookupId());
        }
        stmt.bindLong(7, value.getDeviceContactId());
        stmt.bindLong(8, value.getContactEntityId());
        final int _tmp;
        // Source is stored as the int from Converters.sourceToInt, and every reader in this class
        // decodes it with Converters.intToSource.
        _tmp = Converters.sourceToInt(value.getSource());
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfContactRoom = new EntityDeletionOrUpdateAdapter<ContactRoom>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row. The object's other fields are ignored, and an id with no
        // matching row deletes nothing.
        return "DELETE FROM `contact` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfContactRoom = new EntityDeletionOrUpdateAdapter<ContactRoom>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, id included, on the row chosen by id. Placeholders 1 and 10 both
        // take getId, so the key itself never changes. OR ABORT stops the statement on a
        // constraint violation and throws into the surrounding transaction.
        return "UPDATE OR ABORT `contact` SET `id` = ?,`name` = ?,`photo` = ?,`update_date` = ?,`create_date` = ?,`lookup_id` = ?,`device_contact_id` = ?,`contact_entity_id` = ?,`source` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoto());
        }
        stmt.bindLong(4, value.getUpdateDate());
        stmt.bindLong(5, value.getCreateDate());
        if (value.getLookupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLookupId());
        }
        stmt.bindLong(7, value.getDeviceContactId());
        stmt.bindLong(8, value.getContactEntityId());
        final int _tmp;
        _tmp = Converters.sourceToInt(value.getSource());
        stmt.bindLong(9, _tmp);
        // Parameter 10 fills the WHERE clause, so an id that matches no row makes the update
        // change nothing.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  /**
   * The insert is committed only if setTransactionSuccessful runs. If insertAndReturnId throws,
   * the endTransaction in finally rolls it back.
   */
  @Override
  public long insert(ContactRoom contactRoom) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfContactRoom.insertAndReturnId(contactRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every element is inserted inside one transaction, so an exception partway leaves none of them
   * stored. Rows skipped by OR IGNORE do not throw and do not stop the batch.
   */
  @Override
  public List<Long> insertAll(List<ContactRoom> contactRoom) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfContactRoom.insertAndReturnIdsList(contactRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same pattern as insert: setTransactionSuccessful must run before endTransaction, or
   * the delete is undone.
   */
  @Override
  public void delete(ContactRoom contactRoom) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactRoom.handle(contactRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the DELETE once per element within the single transaction. An exception on
   * any element rolls back the whole batch.
   */
  @Override
  public void deleteAll(List<ContactRoom> contactRoom) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactRoom.handleMultiple(contactRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContactRoom contactRoom) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContactRoom.handle(contactRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each element is updated within one transaction. A constraint failure under OR ABORT on any
   * element skips setTransactionSuccessful, so the whole batch is rolled back.
   */
  @Override
  public void updateAll(List<ContactRoom> contactRoom) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContactRoom.handleMultiple(contactRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * There is no ORDER BY, so rows come in whatever order SQLite returns them. An empty table gives
   * an empty list.
   */
  @Override
  public List<ContactRoom> getAll() {
    final String _sql = "SELECT * FROM contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfLookupId = _cursor.getColumnIndexOrThrow("lookup_id");
      final int _cursorIndexOfDeviceContactId = _cursor.getColumnIndexOrThrow("device_contact_id");
      final int _cursorIndexOfContactEntityId = _cursor.getColumnIndexOrThrow("contact_entity_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<ContactRoom> _result = new ArrayList<ContactRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        final String _tmpLookupId;
        _tmpLookupId = _cursor.getString(_cursorIndexOfLookupId);
        final long _tmpDeviceContactId;
        _tmpDeviceContactId = _cursor.getLong(_cursorIndexOfDeviceContactId);
        final long _tmpContactEntityId;
        _tmpContactEntityId = _cursor.getLong(_cursorIndexOfContactEntityId);
        final Source _tmpSource;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSource);
        _tmpSource = Converters.intToSource(_tmp);
        // Arguments must match ContactRoom's constructor order. Most of them are longs, so
        // swapping two of them would still compile.
        _item = new ContactRoom(_tmpId,_tmpName,_tmpPhoto,_tmpUpdateDate,_tmpCreateDate,_tmpLookupId,_tmpDeviceContactId,_tmpContactEntityId,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads column 0 by position because the query selects one column. A NULL contact_entity_id
   * becomes a null element in the list, so callers must allow null entries.
   */
  @Override
  public List<Long> getAllContactEntitiesIds() {
    final String _sql = "SELECT contact_entity_id FROM contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sorts case-insensitively by name and returns one window of rows, for example offset 20 with
   * pageSize 10 returns rows 21 to 30. In SQLite a negative pageSize means no upper bound.
   */
  @Override
  public List<ContactRoom> getPaged(int offset, int pageSize) {
    final String _sql = "SELECT * FROM contact ORDER BY name COLLATE NOCASE ASC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding order matters: slot 1 is the offset and slot 2 the page size, to match LIMIT ?,?.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfLookupId = _cursor.getColumnIndexOrThrow("lookup_id");
      final int _cursorIndexOfDeviceContactId = _cursor.getColumnIndexOrThrow("device_contact_id");
      final int _cursorIndexOfContactEntityId = _cursor.getColumnIndexOrThrow("contact_entity_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<ContactRoom> _result = new ArrayList<ContactRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        final String _tmpLookupId;
        _tmpLookupId = _cursor.getString(_cursorIndexOfLookupId);
        final long _tmpDeviceContactId;
        _tmpDeviceContactId = _cursor.getLong(_cursorIndexOfDeviceContactId);
        final long _tmpContactEntityId;
        _tmpContactEntityId = _cursor.getLong(_cursorIndexOfContactEntityId);
        final Source _tmpSource;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSource);
        _tmpSource = Converters.intToSource(_tmp);
        _item = new ContactRoom(_tmpId,_tmpName,_tmpPhoto,_tmpUpdateDate,_tmpCreateDate,_tmpLookupId,_tmpDeviceContactId,_tmpContactEntityId,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * COUNT(id) skips NULL ids and always yields exactly one row. The fallback of 0 is used only if
   * the cursor has no row.
   */
  @Override
  public int getTotal() {
    final String _sql = "SELECT COUNT(id) FROM contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Returns null when no row has this id. Otherwise it maps the first row and reads no further
   * rows.
   */
  @Override
  public ContactRoom loadById(long id) {
    final String _sql = "SELECT * FROM contact WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfLookupId = _cursor.getColumnIndexOrThrow("lookup_id");
      final int _cursorIndexOfDeviceContactId = _cursor.getColumnIndexOrThrow("device_contact_id");
      final int _cursorIndexOfContactEntityId = _cursor.getColumnIndexOrThrow("contact_entity_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final ContactRoom _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        final String _tmpLookupId;
        _tmpLookupId = _cursor.getString(_cursorIndexOfLookupId);
        final long _tmpDeviceContactId;
        _tmpDeviceContactId = _cursor.getLong(_cursorIndexOfDeviceContactId);
        final long _tmpContactEntityId;
        _tmpContactEntityId = _cursor.getLong(_cursorIndexOfContactEntityId);
        final Source _tmpSource;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSource);
        _tmpSource = Converters.intToSource(_tmp);
        _result = new ContactRoom(_tmpId,_tmpName,_tmpPhoto,_tmpUpdateDate,_tmpCreateDate,_tmpLookupId,_tmpDeviceContactId,_tmpContactEntityId,_tmpSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the SQL at call time with one placeholder per id. For ids [3, 7] the text is "SELECT *
   * FROM contact WHERE id IN (?,?)", with 3 bound to slot 1 and 7 to slot 2. Rows come back in
   * SQLite's order, not in the order of ids, and a repeated id still returns its row only once.
   */
  @Override
  public List<ContactRoom> loadByIds(List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contact WHERE id IN (");
    // ids must not be null, because size() is called on it directly.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as SQL NULL, which equals no id, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfLookupId = _cursor.getColumnIndexOrThrow("lookup_id");
      final int _cursorIndexOfDeviceContactId = _cursor.getColumnIndexOrThrow("device_contact_id");
      final int _cursorIndexOfContactEntityId = _cursor.getColumnIndexOrThrow("contact_entity_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<ContactRoom> _result = new ArrayList<ContactRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactRoom _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        final String _tmpLookupId;
        _tmpLookupId = _cursor.getString(_cursorIndexOfLookupId);
        final long _tmpDeviceContactId;
        _tmpDeviceContactId = _cursor.getLong(_cursorIndexOfDeviceContactId);
        final long _tmpContactEntityId;
        _tmpContactEntityId = _cursor.getLong(_cursorIndexOfContactEntityId);
        final Source _tmpSource;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSource);
        _tmpSource = Converters.intToSource(_tmp);
        _item_1 = new ContactRoom(_tmpId,_tmpName,_tmpPhoto,_tmpUpdateDate,_tmpCreateDate,_tmpLookupId,_tmpDeviceContactId,_tmpContactEntityId,_tmpSource);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like loadById but matches on contact_entity_id. If several rows share that value, only
   * the first row returned is mapped, and with no ORDER BY nothing fixes which one that is.
   * Returns null when none match.
   */
  @Override
  public ContactRoom findByContactEntityId(long contactEntityId) {
    final String _sql = "SELECT * FROM contact WHERE contact_entity_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactEntityId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfLookupId = _cursor.getColumnIndexOrThrow("lookup_id");
      final int _cursorIndexOfDeviceContactId = _cursor.getColumnIndexOrThrow("device_contact_id");
      final int _cursorIndexOfContactEntityId = _cursor.getColumnIndexOrThrow("contact_entity_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final ContactRoom _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        final String _tmpLookupId;
        _tmpLookupId = _cursor.getString(_cursorIndexOfLookupId);
        final long _tmpDeviceContactId;
        _tmpDeviceContactId = _cursor.getLong(_cursorIndexOfDeviceContactId);
        final long _tmpContactEntityId;
        _tmpContactEntityId = _cursor.getLong(_cursorIndexOfContactEntityId);
        final Source _tmpSource;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSource);
        _tmpSource = Converters.intToSource(_tmp);
        _result = new ContactRoom(_tmpId,_tmpName,_tmpPhoto,_tmpUpdateDate,_tmpCreateDate,_tmpLookupId,_tmpDeviceContactId,_tmpContactEntityId,_tmpSource);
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
