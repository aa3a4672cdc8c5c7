/*
 * Implements RecentChannelScoreDaoRoom against SQLite through Room's RoomDatabase. Writes go
 * through three adapters built once in the constructor; each pairs a SQL statement with a bind
 * method that copies a RecentChannelScoreRoom's fields into the placeholders. Every write runs in
 * its own transaction. Each read acquires a pooled RoomSQLiteQuery, binds its arguments and turns
 * cursor rows into new row objects, then closes the cursor and releases the statement in a finally
 * block.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.allelor.data.algorithm.contact.Converters;
import com.allelor.entities.channel.ChannelType;

import java.util.ArrayList;
import java.util.List;

public class RecentChannelScoreDaoRoom_Impl implements RecentChannelScoreDaoRoom {
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll, so both use the same INSERT OR REPLACE statement and binding.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRecentChannelScoreRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecentChannelScoreRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecentChannelScoreRoom;

  public RecentChannelScoreDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentChannelScoreRoom = new EntityInsertionAdapter<RecentChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh id. For example,
        // binding (0, 0.8, 12) inserts a new row for channel 12; if channel 12 already has a score
        // row, OR REPLACE deletes that row first because channel_id is uniquely indexed.
        return "INSERT OR REPLACE INTO `recent_channel_score`(`id`,`score`,`channel_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentChannelScoreRoom value) {
        // Bind positions follow the column list: 1 is id, 2 is score, 3 is channel_id.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getScore());
        stmt.bindLong(3, value.getChannelId());
      }
    };
    this.__deletionAdapterOfRecentChannelScoreRoom = new EntityDeletionOrUpdateAdapter<RecentChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key picks the row to delete; the score and channel_id of the passed
        // object are ignored.
        return "DELETE FROM `recent_channel_score` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentChannelScoreRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecentChannelScoreRoom = new EntityDeletionOrUpdateAdapter<RecentChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in the WHERE clause, so it never changes. OR
        // ABORT makes a clash on the unique channel_id index throw instead of replacing another
        // row.
        return "UPDATE OR ABORT `recent_channel_score` SET `id` = ?,`score` = ?,`channel_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentChannelScoreRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getScore());
        stmt.bindLong(3, value.getChannelId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(RecentChannelScoreRoom channelScore) {
    // If the write throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the transaction back.
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, which is the newly assigned id when the passed id
      // was 0.
      long _result = __insertionAdapterOfRecentChannelScoreRoom.insertAndReturnId(channelScore);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<RecentChannelScoreRoom> channelScores) {
    __db.beginTransaction();
    try {
      // Ids come back in input order. One transaction covers the whole batch, so a failure on any
      // element rolls back all of them.
      List<Long> _result = __insertionAdapterOfRecentChannelScoreRoom.insertAndReturnIdsList(channelScores);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecentChannelScoreRoom channelScore) {
    __db.beginTransaction();
    try {
      // Deleting an id that has no row changes nothing and does not throw.
      __deletionAdapterOfRecentChannelScoreRoom.handle(channelScore);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<RecentChannelScoreRoom> channels) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element; an element whose id has no row is skipped without error.
      __updateAdapterOfRecentChannelScoreRoom.handleMultiple(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecentChannelScoreRoom> getAll() {
    final String _sql = "SELECT * FROM recent_channel_score";
    // The second argument is the number of bind parameters, zero here. The statement comes from a
    // pool and goes back through release() below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<RecentChannelScoreRoom> _result = new ArrayList<RecentChannelScoreRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final RecentChannelScoreRoom _item = new RecentChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentChannelScoreRoom loadById(long id) {
    final String _sql = "SELECT * FROM recent_channel_score WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final RecentChannelScoreRoom _result;
      // id is the primary key, so at most one row matches; no row gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _result = new RecentChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelId);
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
  public RecentChannelScoreRoom findByChannelId(long channelId) {
    final String _sql = "SELECT * FROM recent_channel_score WHERE channel_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // channelId is bound as an integer; the first matching row is returned, or null if there is
    // none.
    _statement.bindLong(_argIndex, channelId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final RecentChannelScoreRoom _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _result = new RecentChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelId);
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
  public double findScoreByData(String data, ChannelType channelType) {
    final String _sql = "SELECT channel_score.score FROM recent_channel_score AS channel_score INNER JOIN channel AS channel ON channel_score.channel_id = channel.id WHERE channel.data = ? AND channel.channel_type == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null data is bound as SQL NULL, and = NULL never matches, so the result is then 0.
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    _argIndex = 2;
    // ChannelType is turned into its integer form by Converters.ChannelTypeToInt before binding,
    // for the channel_type comparison.
    _statement.bindLong(_argIndex, Converters.ChannelTypeToInt(channelType));
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        // Only the score column is selected, so it is read at index 0.
        _result = _cursor.getDouble(0);
      } else {
        // A channel with no matching score row also gives 0, the same value as a stored score of
        // 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
