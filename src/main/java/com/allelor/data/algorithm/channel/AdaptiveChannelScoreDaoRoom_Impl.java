/*
 * Implements the score DAO on a RoomDatabase. The constructor builds three statement adapters
 * once, and the write methods reuse them; each read method builds a pooled query, binds its
 * arguments, reads the cursor and releases both. Every write runs in its own transaction that is
 * begun, marked successful and ended in a finally block, so an exception thrown before
 * setTransactionSuccessful rolls the write back. Reads look up the id, score and channel_id
 * columns by name and build AdaptiveChannelScoreRoom through its three-argument constructor.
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

@SuppressWarnings({"unchecked", "deprecation"})
public class AdaptiveChannelScoreDaoRoom_Impl implements AdaptiveChannelScoreDaoRoom {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdaptiveChannelScoreRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAdaptiveChannelScoreRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAdaptiveChannelScoreRoom;

  public AdaptiveChannelScoreDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdaptiveChannelScoreRoom = new EntityInsertionAdapter<AdaptiveChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. For example, (0,
        // 0.5, 7) gets a fresh id, while (3, 0.5, 7) replaces row 3 or whichever row already holds
        // channel 7.
        return "INSERT OR REPLACE INTO `adaptive_channel_score`(`id`,`score`,`channel_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveChannelScoreRoom value) {
        // Bind positions 1 to 3 follow the column order written in the INSERT above.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getScore());
        stmt.bindLong(3, value.getChannelId());
      }
    };
    this.__deletionAdapterOfAdaptiveChannelScoreRoom = new EntityDeletionOrUpdateAdapter<AdaptiveChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `adaptive_channel_score` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveChannelScoreRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAdaptiveChannelScoreRoom = new EntityDeletionOrUpdateAdapter<AdaptiveChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value (position 1) and as the match key (position 4), so
        // the key never changes; a clash on the unique channel_id aborts the statement.
        return "UPDATE OR ABORT `adaptive_channel_score` SET `id` = ?,`score` = ?,`channel_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdaptiveChannelScoreRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getScore());
        stmt.bindLong(3, value.getChannelId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(AdaptiveChannelScoreRoom score) {
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which for an entity with id 0 is the newly assigned
      // one.
      long _result = __insertionAdapterOfAdaptiveChannelScoreRoom.insertAndReturnId(score);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending without the success mark rolls the insert back, and this runs even when the insert
      // throws.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<AdaptiveChannelScoreRoom> scores) {
    __db.beginTransaction();
    try {
      // The ids come back in the same order as the input list.
      List<Long> _result = __insertionAdapterOfAdaptiveChannelScoreRoom.insertAndReturnIdsList(scores);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AdaptiveChannelScoreRoom score) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAdaptiveChannelScoreRoom.handle(score);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<AdaptiveChannelScoreRoom> scores) {
    __db.beginTransaction();
    try {
      // The update statement runs once per entity inside this one transaction, so one aborting row
      // undoes the whole batch.
      __updateAdapterOfAdaptiveChannelScoreRoom.handleMultiple(scores);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AdaptiveChannelScoreRoom> getAll() {
    final String _sql = "SELECT * FROM adaptive_channel_score";
    // The second argument is the number of bind arguments (0 here, 1 in the lookups, 2 in
    // findScoreByData); the statement comes from a shared pool and is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are resolved once before the loop; getColumnIndexOrThrow throws if the result
      // lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<AdaptiveChannelScoreRoom> _result = new ArrayList<AdaptiveChannelScoreRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdaptiveChannelScoreRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _item = new AdaptiveChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdaptiveChannelScoreRoom loadById(long id) {
    final String _sql = "SELECT * FROM adaptive_channel_score WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final AdaptiveChannelScoreRoom _result;
      // With no matching row the result is null, and the data source passes that null on.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _result = new AdaptiveChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelId);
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
  public AdaptiveChannelScoreRoom findByChannelId(long channelId) {
    final String _sql = "SELECT * FROM adaptive_channel_score WHERE channel_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The channel id is bound as a long against the LIKE in the query.
    _statement.bindLong(_argIndex, channelId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final AdaptiveChannelScoreRoom _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _result = new AdaptiveChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelId);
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
    final String _sql = "SELECT channel_score.score FROM adaptive_channel_score AS channel_score INNER JOIN channel AS channel ON channel_score.channel_id = channel.id WHERE channel.data = ? AND channel.channel_type == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null data binds NULL, and = NULL matches no row, so the method then returns 0.0.
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    _argIndex = 2;
    final int _tmp;
    // The type is bound as the int Converters gives for it, so it must equal the value stored in
    // channel.channel_type.
    _tmp = Converters.ChannelTypeToInt(channelType);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single selected score column.
        _result = _cursor.getDouble(0);
      } else {
        // A missing channel gives 0.0, the same value a stored score of 0.0 would give.
        _result = 0.0d;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
