/*
 * Runs one SQL query that joins each contact to its contact_extra_info row and, where one exists,
 * its adaptive_default_contact_channel row, keeps rows whose search_filter contains the given
 * text, and maps each row into a TileContact in name order. getAll takes a pooled statement, binds
 * the filter, reads the cursor by column alias, turns int-coded columns into enums through
 * Converters, and in its finally block closes the cursor and hands the statement back to the pool.
 * Score is the constant 0 on every row.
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

@SuppressWarnings("unchecked")
public class AlphabeticallyTileContactDaoRoom_Impl implements AlphabeticallyTileContactDaoRoom {
  private final RoomDatabase __db;

  public AlphabeticallyTileContactDaoRoom_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * An empty list means nothing matched. The INNER JOIN drops any contact that has no
   * contact_extra_info row. The LEFT JOIN repeats a contact once for each of its channel rows.
   */
  @Override
  public List<TileContact> getAll(String searchFilter) {
    // GLOB is case-sensitive, and '*' || ? || '*' makes it a substring test: a filter of "ann"
    // becomes "*ann*" and matches "joanna". A *, ? or [ in the filter acts as pattern syntax.
    // ORDER BY uses the default binary collation, so "Zoe" sorts before "adam".
    final String _sql = "SELECT 0 AS score, contact.id AS contactId, contact.contact_entity_id AS contactEntityId, contact.name AS name, contact.photo AS photo, contact.source AS source, contact_extra_info.favorite AS favorite, contact_extra_info.friend_id AS friendId, contact_extra_info.invited AS invited, contact_extra_info.call_notifications AS callNotifications, contact_extra_info.message_notifications AS messageNotifications, contact_extra_info.search_filter AS searchFilter, channel.channel_type AS channelType, channel.data AS channelData, channel.date AS date, channel.direction AS direction FROM contact "
            + " INNER JOIN contact_extra_info ON contact.id = contact_extra_info.contact_id LEFT JOIN adaptive_default_contact_channel as channel ON contact.id = channel.contact_id WHERE contact_extra_info.search_filter GLOB '*' || ? || '*' ORDER BY contact.name ASC";
    // Takes a statement with one argument slot from Room's shared pool; the finally block releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filter binds SQL NULL, which makes the whole pattern NULL, so no row matches and the
    // list is empty. An empty string gives "**", which matches every non-null search_filter.
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup throws if its alias is missing, so the AS names in the SQL and these strings
      // must change together.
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSource);
        _tmpSource = Converters.intToSource(_tmp);
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        // Favorite and invited are stored as integers, and any non-zero value reads as true.
        _tmpFavorite = _tmp_1 != 0;
        final long _tmpFriendId;
        _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
        final boolean _tmpInvited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfInvited);
        _tmpInvited = _tmp_2 != 0;
        final int _tmpCallNotifications;
        _tmpCallNotifications = _cursor.getInt(_cursorIndexOfCallNotifications);
        final int _tmpMessageNotifications;
        _tmpMessageNotifications = _cursor.getInt(_cursorIndexOfMessageNotifications);
        final String _tmpSearchFilter;
        _tmpSearchFilter = _cursor.getString(_cursorIndexOfSearchFilter);
        final ChannelType _tmpChannelType;
        final int _tmp_3;
        // Channel columns come from the LEFT JOIN and are NULL for a contact with no channel row.
        // Even then they still pass through Converters.intToChannelType and
        // intToLogEntryDirection.
        _tmp_3 = _cursor.getInt(_cursorIndexOfChannelType);
        _tmpChannelType = Converters.intToChannelType(_tmp_3);
        final String _tmpChannelData;
        _tmpChannelData = _cursor.getString(_cursorIndexOfChannelData);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final LogEntryDirection _tmpDirection;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDirection);
        _tmpDirection = Converters.intToLogEntryDirection(_tmp_4);
        // Arguments must follow the TileContact constructor's parameter order. Several of them are
        // longs (contactId, contactEntityId, friendId, date), so swapping two of these would still
        // compile.
        _item = new TileContact(_tmpScore,_tmpContactId,_tmpContactEntityId,_tmpName,_tmpPhoto,_tmpSource,_tmpFavorite,_tmpFriendId,_tmpInvited,_tmpCallNotifications,_tmpMessageNotifications,_tmpSearchFilter,_tmpChannelType,_tmpChannelData,_tmpDate,_tmpDirection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
