/*
 * Runs the tile query against the database and builds a TileContact from each result row. The
 * search text is bound as the single parameter. The cursor is then read row by row in score order,
 * and the enum-like columns pass through Converters before the constructor call. The cursor and
 * the pooled statement are both released in a finally block, whatever happens while reading.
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
public class PopularTileContactDaoRoom_Impl implements PopularTileContactDaoRoom {
    private final RoomDatabase db;

    public PopularTileContactDaoRoom_Impl(RoomDatabase database) {
        this.db = database;
    }

    @Override
    public List<TileContact> getAll(String search) {
        // Must stay the same as the interface's query, with :search replaced by the ? bound below.
        final String _sql = "SELECT contact_score.score AS score, contact.id AS contactId, contact.contact_entity_id AS contactEntityId, contact.name AS name, contact.photo AS photo, contact.source AS source, contact_extra_info.favorite AS favorite, contact_extra_info.friend_id AS friendId, contact_extra_info.invited AS invited, contact_extra_info.call_notifications AS callNotifications, contact_extra_info.message_notifications AS messageNotifications, contact_extra_info.search_filter AS searchFilter, channel.channel_type AS channelType, channel.data AS channelData, channel.date AS date, channel.direction AS direction FROM popular_contact_score AS contact_score INNER JOIN contact ON contact_score.contact_id = contact.id INNER JOIN contact_extra_info ON contact.id = contact_extra_info.contact_id LEFT JOIN popular_default_contact_channel as channel ON contact.id = channel.contact_id WHERE contact_extra_info.search_filter GLOB '*' || ? || '*' ORDER BY contact_score.score DESC";
        // The 1 is the number of bind parameters. The acquired statement is handed back by release
        // in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding null keeps the parameter count valid, but it turns the GLOB pattern into NULL,
        // so the query returns an empty list.
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up once by alias, before the loop. If an alias in the
            // SQL is renamed, getColumnIndexOrThrow throws instead of reading the wrong column.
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
            // The channel's data column is aliased channelData in the SQL, so that alias is the
            // name looked up here.
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("channelData");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
            // Sizes the list from the cursor's row count, so the list needs no regrowth while rows
            // are added.
            final List<TileContact> _result = new ArrayList<TileContact>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
                // Source, channel type and direction are stored as ints and turned into their
                // types by Converters.
                _tmp = _cursor.getInt(_cursorIndexOfSource);
                _tmpSource = Converters.intToSource(_tmp);
                final boolean _tmpFavorite;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
                // Booleans are stored as integers, and any nonzero value reads as true.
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
                // These channel columns come from the left join and are NULL for a contact that
                // has no channel row.
                _tmp_3 = _cursor.getInt(_cursorIndexOfChannelType);
                _tmpChannelType = Converters.intToChannelType(_tmp_3);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final LogEntryDirection _tmpDirection;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDirection);
                _tmpDirection = Converters.intToLogEntryDirection(_tmp_4);
                final TileContact _item;
                // Argument order must match the TileContact constructor exactly. Several arguments
                // share a type (four longs, four Strings, two ints), so a swapped pair would still
                // compile.
                _item = new TileContact(_tmpScore,_tmpContactId,_tmpContactEntityId,_tmpName,_tmpPhoto,_tmpSource,_tmpFavorite,_tmpFriendId,_tmpInvited,_tmpCallNotifications,_tmpMessageNotifications,_tmpSearchFilter,_tmpChannelType,_tmpData,_tmpDate,_tmpDirection);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if a read or a conversion throws, so the cursor is closed and the
            // statement returned on every path.
            _cursor.close();
            _statement.release();
        }
    }
}
