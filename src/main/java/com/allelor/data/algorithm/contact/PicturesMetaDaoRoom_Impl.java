/*
 * Implements PicturesMetaDaoRoom on a RoomDatabase by mapping PictureMetaRoom objects to rows of
 * pictures_meta and back. Writes go through adapters built once in the constructor: one inserts,
 * one deletes by id, and one updates a whole row by id. A shared delete statement handles the bulk
 * delete. Each write method wraps its call in a transaction that is marked successful only after
 * the call returns. Reads acquire a pooled query, bind any argument, and turn each cursor row into
 * a PictureMetaRoom built from seven columns, then close the cursor and release the query in a
 * finally block.
 */
package com.allelor.data.algorithm.contact;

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
public class PicturesMetaDaoRoom_Impl implements PicturesMetaDaoRoom {
  /**
   * Every method runs its transaction or query on this database, and each adapter below is bound
   * to it as well.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT, which is compiled once and bound to one PictureMetaRoom per call; insert and
   * insertAll both use it.
   */
  private final EntityInsertionAdapter insertionAdapterOfPictureMetaRoom;

  /**
   * Deletes by id only, so the other fields of the passed object play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapterOfPictureMetaRoom;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfPictureMetaRoom;

  /**
   * Holds a reusable compiled DELETE with no parameters; it must be acquired before each use and
   * released after, as deleteAllFromUserProfile does.
   */
  private final SharedSQLiteStatement deleteAllFromUserProfileStatement;

  public PicturesMetaDaoRoom_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfPictureMetaRoom = new EntityInsertionAdapter<PictureMetaRoom>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a constraint get skipped instead of raising an error.
        // nullif turns a bound id of 0 into NULL, so an object whose id is still 0 is inserted
        // without an explicit key, while any other id is written as given.
        return "INSERT OR IGNORE INTO `pictures_meta`(`id`,`local_path`,`source_uri`,`destination_uri`,`content_size`,`content_hash`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureMetaRoom value) {
        // Parameter positions follow the column list in the query above, so reordering either one
        // means reordering both.
        stmt.bindLong(1, value.getId());
        // Each string field is checked for null and bound as SQL NULL, so a missing path or URI is
        // stored as NULL and comes back as null from getString in the reads below.
        if (value.getLocalPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalPath());
        }
        if (value.getSourceUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceUri());
        }
        if (value.getDestinationUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDestinationUri());
        }
        // Size, hash and timestamp are bound as 64-bit integers and read back with getLong, so
        // their values round-trip without loss.
        stmt.bindLong(5, value.getContentSize());
        stmt.bindLong(6, value.getContentHash());
        stmt.bindLong(7, value.getTimestamp());
      }
    };
    this.deletionAdapterOfPictureMetaRoom = new EntityDeletionOrUpdateAdapter<PictureMetaRoom>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key alone; an id with no row deletes nothing and raises no error.
        return "DELETE FROM `pictures_meta` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureMetaRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfPictureMetaRoom = new EntityDeletionOrUpdateAdapter<PictureMetaRoom>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id, and the target row is chosen by the id bound
        // last. OR ABORT makes a constraint violation throw, which ends the caller's transaction
        // without marking it successful, so that write rolls back.
        return "UPDATE OR ABORT `pictures_meta` SET `id` = ?,`local_path` = ?,`source_uri` = ?,`destination_uri` = ?,`content_size` = ?,`content_hash` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureMetaRoom value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocalPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalPath());
        }
        if (value.getSourceUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceUri());
        }
        if (value.getDestinationUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDestinationUri());
        }
        stmt.bindLong(5, value.getContentSize());
        stmt.bindLong(6, value.getContentHash());
        stmt.bindLong(7, value.getTimestamp());
        // Parameter 8 fills the WHERE clause, so the update is keyed on the same id it writes into
        // column 1.
        stmt.bindLong(8, value.getId());
      }
    };
    this.deleteAllFromUserProfileStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are removed from pictures_meta for each id listed in user_profile.picture_id.
        // No link table rows are touched.
        final String _query = "DELETE FROM pictures_meta WHERE id IN(SELECT picture_id FROM user_profile)";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert in a transaction and returns the row id reported by the adapter. If the
   * insert throws, setTransactionSuccessful is skipped and endTransaction rolls the work back.
   */
  @Override
  public long insert(PictureMetaRoom picture) {
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfPictureMetaRoom.insertAndReturnId(picture);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts every element in one transaction, so an exception on any element also undoes the rows
   * inserted before it. The returned ids follow the order of the input list.
   */
  @Override
  public List<Long> insertAll(List<PictureMetaRoom> pictures) {
    db.beginTransaction();
    try {
      List<Long> _result = insertionAdapterOfPictureMetaRoom.insertAndReturnIdsList(pictures);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Wraps a single delete-by-id in a transaction; how many rows it removed is not reported to the
   * caller.
   */
  @Override
  public void delete(PictureMetaRoom picture) {
    db.beginTransaction();
    try {
      deletionAdapterOfPictureMetaRoom.handle(picture);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes each listed row by id inside one transaction, so a failure partway through leaves none
   * of them deleted.
   */
  @Override
  public void deleteAll(List<PictureMetaRoom> pictures) {
    db.beginTransaction();
    try {
      deletionAdapterOfPictureMetaRoom.handleMultiple(pictures);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose id equals the object's id; if no such row exists, nothing changes and
   * no error is raised.
   */
  @Override
  public void update(PictureMetaRoom picture) {
    db.beginTransaction();
    try {
      updateAdapterOfPictureMetaRoom.handle(picture);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Applies the full-row update to each element in one transaction, so an ABORT on any element
   * rolls back the whole batch.
   */
  @Override
  public void updateAll(List<PictureMetaRoom> pictures) {
    db.beginTransaction();
    try {
      updateAdapterOfPictureMetaRoom.handleMultiple(pictures);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before opening the transaction and releases it in finally after
   * the transaction ends. This returns the compiled statement for reuse whether or not the delete
   * throws.
   */
  @Override
  public void deleteAllFromUserProfile() {
    final SupportSQLiteStatement _stmt = deleteAllFromUserProfileStatement.acquire();
    db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllFromUserProfileStatement.release(_stmt);
    }
  }

  /**
   * Runs as a plain query outside an explicit transaction. The SQL has no ORDER BY, so rows come
   * in whatever order SQLite yields. An empty table gives an empty list, never null.
   */
  @Override
  public List<PictureMetaRoom> getAll() {
    final String _sql = "SELECT * FROM pictures_meta";
    // The second argument is the number of bound parameters and must match the count of ? in the
    // SQL, which is 0 here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow fails at once
      // if the result lacks a column this mapping expects.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("local_path");
      final int _cursorIndexOfSourceUri = _cursor.getColumnIndexOrThrow("source_uri");
      final int _cursorIndexOfDestinationUri = _cursor.getColumnIndexOrThrow("destination_uri");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentHash = _cursor.getColumnIndexOrThrow("content_hash");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      // Sizing the list from the cursor's row count means it need not grow while rows are added.
      final List<PictureMetaRoom> _result = new ArrayList<PictureMetaRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PictureMetaRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        final String _tmpSourceUri;
        _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        final String _tmpDestinationUri;
        _tmpDestinationUri = _cursor.getString(_cursorIndexOfDestinationUri);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        final long _tmpContentHash;
        _tmpContentHash = _cursor.getLong(_cursorIndexOfContentHash);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Constructor arguments follow the same column order used by the insert and update
        // adapters.
        _item = new PictureMetaRoom(_tmpId,_tmpLocalPath,_tmpSourceUri,_tmpDestinationUri,_tmpContentSize,_tmpContentHash,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws, and the query
      // object must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds pictureId to the single placeholder and returns the first matching row, or null when no
   * row has that id.
   */
  @Override
  public PictureMetaRoom getById(long pictureId) {
    final String _sql = "SELECT * FROM pictures_meta WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pictureId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("local_path");
      final int _cursorIndexOfSourceUri = _cursor.getColumnIndexOrThrow("source_uri");
      final int _cursorIndexOfDestinationUri = _cursor.getColumnIndexOrThrow("destination_uri");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentHash = _cursor.getColumnIndexOrThrow("content_hash");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final PictureMetaRoom _result;
      // moveToFirst is false on an empty cursor, and that is the only path that yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        final String _tmpSourceUri;
        _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        final String _tmpDestinationUri;
        _tmpDestinationUri = _cursor.getString(_cursorIndexOfDestinationUri);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        final long _tmpContentHash;
        _tmpContentHash = _cursor.getLong(_cursorIndexOfContentHash);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new PictureMetaRoom(_tmpId,_tmpLocalPath,_tmpSourceUri,_tmpDestinationUri,_tmpContentSize,_tmpContentHash,_tmpTimestamp);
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
   * Picks the pictures whose ids appear in contact_pictures for the given contact, highest id
   * first. For example, ids 3, 7 and 5 linked to the contact come back as 7, 5, 3. A contact with
   * no links yields an empty list.
   */
  @Override
  public List<PictureMetaRoom> getByContactId(long contactId) {
    final String _sql = "SELECT * FROM pictures_meta WHERE id IN (SELECT picture_id FROM contact_pictures WHERE contact_id = ?) ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("local_path");
      final int _cursorIndexOfSourceUri = _cursor.getColumnIndexOrThrow("source_uri");
      final int _cursorIndexOfDestinationUri = _cursor.getColumnIndexOrThrow("destination_uri");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentHash = _cursor.getColumnIndexOrThrow("content_hash");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<PictureMetaRoom> _result = new ArrayList<PictureMetaRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PictureMetaRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        final String _tmpSourceUri;
        _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        final String _tmpDestinationUri;
        _tmpDestinationUri = _cursor.getString(_cursorIndexOfDestinationUri);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        final long _tmpContentHash;
        _tmpContentHash = _cursor.getLong(_cursorIndexOfContentHash);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new PictureMetaRoom(_tmpId,_tmpLocalPath,_tmpSourceUri,_tmpDestinationUri,_tmpContentSize,_tmpContentHash,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps rows the same way as getByContactId, but the id set is every picture_id in user_pictures,
   * so there is no argument to bind.
   */
  @Override
  public List<PictureMetaRoom> getForUserProfile() {
    final String _sql = "SELECT * FROM pictures_meta WHERE id IN (SELECT picture_id FROM user_pictures) ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("local_path");
      final int _cursorIndexOfSourceUri = _cursor.getColumnIndexOrThrow("source_uri");
      final int _cursorIndexOfDestinationUri = _cursor.getColumnIndexOrThrow("destination_uri");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentHash = _cursor.getColumnIndexOrThrow("content_hash");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<PictureMetaRoom> _result = new ArrayList<PictureMetaRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PictureMetaRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        final String _tmpSourceUri;
        _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        final String _tmpDestinationUri;
        _tmpDestinationUri = _cursor.getString(_cursorIndexOfDestinationUri);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        final long _tmpContentHash;
        _tmpContentHash = _cursor.getLong(_cursorIndexOfContentHash);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new PictureMetaRoom(_tmpId,_tmpLocalPath,_tmpSourceUri,_tmpDestinationUri,_tmpContentSize,_tmpContentHash,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each picture linked to any contact. An id linked to several contacts still appears
   * once, because IN tests membership rather than joining rows.
   */
  @Override
  public List<PictureMetaRoom> getForAllContacts() {
    final String _sql = "SELECT * FROM pictures_meta WHERE id IN (SELECT picture_id FROM contact_pictures) ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("local_path");
      final int _cursorIndexOfSourceUri = _cursor.getColumnIndexOrThrow("source_uri");
      final int _cursorIndexOfDestinationUri = _cursor.getColumnIndexOrThrow("destination_uri");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentHash = _cursor.getColumnIndexOrThrow("content_hash");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<PictureMetaRoom> _result = new ArrayList<PictureMetaRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PictureMetaRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        final String _tmpSourceUri;
        _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        final String _tmpDestinationUri;
        _tmpDestinationUri = _cursor.getString(_cursorIndexOfDestinationUri);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        final long _tmpContentHash;
        _tmpContentHash = _cursor.getLong(_cursorIndexOfContentHash);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new PictureMetaRoom(_tmpId,_tmpLocalPath,_tmpSourceUri,_tmpDestinationUri,_tmpContentSize,_tmpContentHash,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
