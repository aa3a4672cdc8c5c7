/*
 * Runs the scored tile query: it binds the search text, then reads every row into a TileContact.
 * Stored ints become enums through Converters, and 0/1 ints become booleans. Column indexes are
 * resolved by alias before the loop, and the cursor and pooled query are released in a finally
 * block whatever happens.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.allelor.entities.algorithm.Source;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.contact.TileContact;
import com.allelor.entities.historylog.LogEntryDirection;

import java.util.ArrayList;
import java.util.List;

public class AdaptiveTileContactDaoRoom_Impl implements AdaptiveTileContactDaoRoom {
  private final RoomDatabase __db;

  public AdaptiveTileContactDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<TileContact> getAll(String search) {
    // Same SQL as the interface annotation, with the named parameter replaced by ?. Both must
    // change together, since the aliases here are the names the column lookups below use.
    final String _sql = "SELECT contact_score.score AS score, contact.id AS contactId, contact.contact_entity_id AS contactEntityId, contact.name AS name, contact.photo AS photo, contact.source AS source, contact_extra_info.favorite AS favorite, contact_extra_info.friend_id AS friendId, contact_extra_info.invited AS invited, contact_extra_info.call_notifications AS callNotifications, contact_extra_info.message_notifications AS messageNotifications, contact_extra_info.search_filter AS searchFilter, channel.channel_type AS channelType, channel.data AS channelData, channel.date AS date, channel.direction AS direction FROM adaptive_contact_score AS contact_score INNER JOIN contact ON contact_score.contact_id = contact.id INNER JOIN contact_extra_info ON contact.id = contact_extra_info.contact_id LEFT JOIN adaptive_default_contact_channel as channel ON contact.id = channel.contact_id WHERE contact_extra_info.search_filter GLOB '*' || ? || '*' ORDER BY contact_score.score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null is bound as SQL NULL rather than passed to bindString; the GLOB then yields NULL and
    // the result is an empty list.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // The query runs on the caller's thread; the data source marks its getAll @WorkerThread for
    // this reason.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup uses the AS alias from the SQL, not the table column name. Renaming an alias
      // without updating its lookup makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfContactEntityId = _cursor.getColumnIndexOrThrow("contactEntityId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
      final int _cursorIndexOfInvited = _cursor.getColumnIndexOrThrow("invited");
      final int _cursorIndexOfCallNotifications = _cursor.getColumnIndexOrThrow("callNotifications");
      final int _cursorIndexOfMessageNotifications = _cursor.getColumnIndexOrThrow("messageNotifications");
      final int _cursorIndexOfSearchFilter = _cursor.getColumnIndexOrThrow("searchFilter");
      final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("channelType");
      final int _cursorIndexOfChannelData = _cursor.getColumnIndexOrThrow("channelData");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      // A contact with several channel rows appears once per row, so this list can hold more than
      // one tile per contact.
      final List<TileContact> _result = new ArrayList<TileContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TileContact _item;
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final long _tmpContactEntityId;
        _tmpContactEntityId = _cursor.getLong(_cursorIndexOfContactEntityId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final Source _tmpSource;
        // source is stored as an int; Converters maps it back to a Source.
        _tmpSource = Converters.intToSource(_cursor.getInt(_cursorIndexOfSource));
        final boolean _tmpFavorite;
        // Stored booleans are ints: any non-zero value reads as true, and 0 reads as false.
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        final long _tmpFriendId;
        _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
        final boolean _tmpInvited;
        _tmpInvited = _cursor.getInt(_cursorIndexOfInvited) != 0;
        final int _tmpCallNotifications;
        _tmpCallNotifications = _cursor.getInt(_cursorIndexOfCallNotifications);
        final int _tmpMessageNotifications;
        _tmpMessageNotifications = _cursor.getInt(_cursorIndexOfMessageNotifications);
        final String _tmpSearchFilter;
        _tmpSearchFilter = _cursor.getString(_cursorIndexOfSearchFilter);
        final ChannelType _tmpChannelType;
        // For a contact with no channel row this column is NULL, so Converters receives whatever
        // getInt returns for NULL rather than a stored channel type. channelData, date and
        // direction below are NULL in the same way.
        _tmpChannelType = Converters.intToChannelType(_cursor.getInt(_cursorIndexOfChannelType));
        final String _tmpChannelData;
        _tmpChannelData = _cursor.getString(_cursorIndexOfChannelData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        _tmpDirection = Converters.intToLogEntryDirection(_cursor.getInt(_cursorIndexOfDirection));
        // Arguments follow the order of the SELECT list.
        _item = new TileContact(_tmpScore,_tmpContactId,_tmpContactEntityId,_tmpName,_tmpPhoto,_tmpSource,_tmpFavorite,_tmpFriendId,_tmpInvited,_tmpCallNotifications,_tmpMessageNotifications,_tmpSearchFilter,_tmpChannelType,_tmpChannelData,_tmpDate,_tmpDirection);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
