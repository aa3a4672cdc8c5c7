/*
 * Implements the channel-score DAO on top of a RoomDatabase. The constructor builds three
 * statement adapters, for insert, delete and update, and each one binds a PopularChannelScoreRoom
 * to its SQL. Each write method runs its adapter inside a transaction of its own. Each read method
 * takes a pooled RoomSQLiteQuery, binds its arguments, reads the cursor by column name into
 * entities, and closes the cursor and releases the query in finally. findScoreByData joins the
 * score table with the channel table so a score can be found from a channel's data and type.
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

public class PopularChannelScoreDaoRoom_Impl implements PopularChannelScoreDaoRoom {
  /**
   * The database that every method and all three adapters share; the adapters keep their compiled
   * statements and reuse them on later calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPopularChannelScoreRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPopularChannelScoreRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPopularChannelScoreRoom;

  public PopularChannelScoreDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPopularChannelScoreRoom = new EntityInsertionAdapter<PopularChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id: id 0 inserts
        // a new row, while id 7 replaces row 7. The entity puts a unique index on channel_id, so
        // REPLACE also deletes any existing row for the same channel. A second score for channel 5
        // therefore takes the place of the first instead of failing.
        return "INSERT OR REPLACE INTO `popular_channel_score`(`id`,`score`,`channel_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularChannelScoreRoom value) {
        // The bind positions 1 to 3 must follow the column order in createQuery: id, score,
        // channel_id.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getScore());
        stmt.bindLong(3, value.getChannelId());
      }
    };
    this.__deletionAdapterOfPopularChannelScoreRoom = new EntityDeletionOrUpdateAdapter<PopularChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key alone; the score and channel id of the passed object play no
        // part.
        return "DELETE FROM `popular_channel_score` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularChannelScoreRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPopularChannelScoreRoom = new EntityDeletionOrUpdateAdapter<PopularChannelScoreRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both in SET and in WHERE, so the row keeps its key. An object whose id
        // matches no row changes nothing and raises no error. OR ABORT makes a constraint conflict
        // throw, for example moving channel_id to a channel that already has a score.
        return "UPDATE OR ABORT `popular_channel_score` SET `id` = ?,`score` = ?,`channel_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopularChannelScoreRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getScore());
        stmt.bindLong(3, value.getChannelId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(PopularChannelScoreRoom channelScore) {
    // setTransactionSuccessful is reached only if the adapter call returns. If the call throws,
    // endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPopularChannelScoreRoom.insertAndReturnId(channelScore);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<PopularChannelScoreRoom> channelScore) {
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order. The inserts are committed together, or none
      // are if any one throws.
      List<Long> _result = __insertionAdapterOfPopularChannelScoreRoom.insertAndReturnIdsList(channelScore);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PopularChannelScoreRoom channelScore) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPopularChannelScoreRoom.handle(channelScore);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<PopularChannelScoreRoom> scores) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element. If one row aborts, the rows already
      // updated in this batch are rolled back as well.
      __updateAdapterOfPopularChannelScoreRoom.handleMultiple(scores);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PopularChannelScoreRoom> getAll() {
    final String _sql = "SELECT * FROM popular_channel_score";
    // The query comes from Room's pool with no arguments. release in finally returns it to the
    // pool, so the statement must not be touched after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name, so the column order of SELECT * does not matter. A
      // missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelDataId = _cursor.getColumnIndexOrThrow("channel_id");
      // Sized from the row count so the list does not need to grow while rows are added.
      final List<PopularChannelScoreRoom> _result = new ArrayList<PopularChannelScoreRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PopularChannelScoreRoom _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelDataId;
        _tmpChannelDataId = _cursor.getLong(_cursorIndexOfChannelDataId);
        _item = new PopularChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelDataId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PopularChannelScoreRoom loadById(long id) {
    final String _sql = "SELECT * FROM popular_channel_score WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelDataId = _cursor.getColumnIndexOrThrow("channel_id");
      final PopularChannelScoreRoom _result;
      // id is the primary key, so at most one row can match. Only the first row is read.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelDataId;
        _tmpChannelDataId = _cursor.getLong(_cursorIndexOfChannelDataId);
        _result = new PopularChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelDataId);
      } else {
        // A missing id yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PopularChannelScoreRoom findByChannelId(long channelId) {
    // LIMIT 1 returns at most one row, and the unique index on channel_id allows only one anyway.
    // When no row matches, the result is null.
    final String _sql = "SELECT * FROM popular_channel_score WHERE channel_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final PopularChannelScoreRoom _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        _result = new PopularChannelScoreRoom(_tmpId,_tmpScore,_tmpChannelId);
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
    // A null data binds NULL, which = never matches.
    final String _sql = "SELECT channel_score.score FROM popular_channel_score AS channel_score INNER JOIN channel AS channel ON channel_score.channel_id = channel.id WHERE channel.data = ? AND channel.channel_type == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    _argIndex = 2;
    final int _tmp;
    // The enum is bound as the int that Converters.ChannelTypeToInt gives, because channel_type is
    // stored as an integer.
    _tmp = Converters.ChannelTypeToInt(channelType);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      // The inner join drops channels that have no score row. Such a channel, or no channel
      // matching the data and type, both end in 0.0, so a caller cannot tell a missing score from
      // a stored 0.0.
      if(_cursor.moveToFirst()) {
        // Index 0 is the only column the query selects, the score.
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
