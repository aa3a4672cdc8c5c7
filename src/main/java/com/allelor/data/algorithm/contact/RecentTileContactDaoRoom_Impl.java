/*
 * Implements the tile query by hand on a RoomDatabase: it binds the search text to the single
 * placeholder, runs the statement, and turns each cursor row into a TileContact, converting stored
 * integers to enums and booleans along the way. Column positions are looked up once by alias
 * before the row loop, and the cursor and pooled statement are both given back in a finally block
 * whether the loop finishes or throws.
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

public class RecentTileContactDaoRoom_Impl implements RecentTileContactDaoRoom {
	private final RoomDatabase __db;

	public RecentTileContactDaoRoom_Impl(RoomDatabase __db) {
		this.__db = __db;
	}

	@Override
	public List<TileContact> getAll(String search) {
		// Must stay equal to the annotated query with :search replaced by ?, since the aliases
		// below are read by name.
		final String _sql = "SELECT contact_score.score AS score, contact.id AS contactId, contact.contact_entity_id AS contactEntityId, contact.name AS name, contact.photo AS photo, contact.source AS source, contact_extra_info.favorite AS favorite, contact_extra_info.friend_id AS friendId, contact_extra_info.invited AS invited, contact_extra_info.call_notifications AS callNotifications, contact_extra_info.message_notifications AS messageNotifications, contact_extra_info.search_filter AS searchFilter, channel.channel_type AS channelType, channel.data AS channelData, channel.date AS date, channel.direction AS direction FROM recent_contact_score AS contact_score INNER JOIN contact ON contact_score.contact_id = contact.id INNER JOIN contact_extra_info ON contact.id = contact_extra_info.contact_id LEFT JOIN recent_default_contact_channel as channel ON contact.id = channel.contact_id WHERE contact_extra_info.search_filter GLOB '*' || ? || '*' ORDER BY contact_score.score DESC";
		// Takes a pooled statement sized for one bound argument, which has to be released after
		// use.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null search is bound as SQL NULL, which makes the GLOB pattern NULL and the result
		// empty.
		if(search == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, search);
		}
		final Cursor _cursor = __db.query(_statement);
		try {
			// Each alias must be present in the result set; a missing one throws before any row is
			// read.
			final int scoreIndex = _cursor.getColumnIndexOrThrow("score");
			final int contactIdIndex = _cursor.getColumnIndexOrThrow("contactId");
			final int contactEntityIdIndex = _cursor.getColumnIndexOrThrow("contactEntityId");
			final int nameIndex = _cursor.getColumnIndexOrThrow("name");
			final int photoIndex = _cursor.getColumnIndexOrThrow("photo");
			final int sourceIndex = _cursor.getColumnIndexOrThrow("source");
			final int favoriteIndex = _cursor.getColumnIndexOrThrow("favorite");
			final int friendIdIndex = _cursor.getColumnIndexOrThrow("friendId");
			final int invitedIndex = _cursor.getColumnIndexOrThrow("invited");
			final int callNotificationsIndex = _cursor.getColumnIndexOrThrow("callNotifications");
			final int messageNotificationsIndex = _cursor.getColumnIndexOrThrow("messageNotifications");
			final int searchFilterIndex = _cursor.getColumnIndexOrThrow("searchFilter");
			final int channelTypeIndex = _cursor.getColumnIndexOrThrow("channelType");
			final int channelDataIndex = _cursor.getColumnIndexOrThrow("channelData");
			final int dateIndex = _cursor.getColumnIndexOrThrow("date");
			final int directionIndex = _cursor.getColumnIndexOrThrow("direction");
			// getCount sizes the list up front to the number of matching rows.
			final List<TileContact> _result = new ArrayList<TileContact>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final double _tmpScore;
				_tmpScore = _cursor.getDouble(scoreIndex);
				final long _tmpContactId;
				_tmpContactId = _cursor.getLong(contactIdIndex);
				final long _tmpContactEntityId;
				_tmpContactEntityId = _cursor.getLong(contactEntityIdIndex);
				final String _tmpName;
				_tmpName = _cursor.getString(nameIndex);
				final String _tmpPhoto;
				_tmpPhoto = _cursor.getString(photoIndex);
				final Source _tmpSource;
				final int _tmp;
				_tmp = _cursor.getInt(sourceIndex);
				// Enum-typed columns are stored as integers and turned back into values by
				// Converters.
				_tmpSource = Converters.intToSource(_tmp);
				final boolean _tmpFavorite;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(favoriteIndex);
				// Any non-zero stored value counts as true, so 1 and 2 both give true.
				_tmpFavorite = _tmp_1 != 0;
				final long _tmpFriendId;
				_tmpFriendId = _cursor.getLong(friendIdIndex);
				final boolean _tmpInvited;
				final int _tmp_2;
				_tmp_2 = _cursor.getInt(invitedIndex);
				_tmpInvited = _tmp_2 != 0;
				final int _tmpCallNotifications;
				_tmpCallNotifications = _cursor.getInt(callNotificationsIndex);
				final int _tmpMessageNotifications;
				_tmpMessageNotifications = _cursor.getInt(messageNotificationsIndex);
				final String _tmpSearchFilter;
				_tmpSearchFilter = _cursor.getString(searchFilterIndex);
				final ChannelType _tmpChannelType;
				final int _tmp_3;
				// For a contact without a channel row the four channel columns are NULL, and
				// whatever the cursor returns for NULL is what the converter and the TileContact
				// receive.
				_tmp_3 = _cursor.getInt(channelTypeIndex);
				_tmpChannelType = Converters.intToChannelType(_tmp_3);
				final String _tmpChannelData;
				_tmpChannelData = _cursor.getString(channelDataIndex);
				final long _tmpDate;
				_tmpDate = _cursor.getLong(dateIndex);
				final LogEntryDirection _tmpDirection;
				final int _tmp_4;
				_tmp_4 = _cursor.getInt(directionIndex);
				_tmpDirection = Converters.intToLogEntryDirection(_tmp_4);
				_result.add(new TileContact(_tmpScore,_tmpContactId,_tmpContactEntityId,_tmpName,_tmpPhoto,_tmpSource,_tmpFavorite,_tmpFriendId,_tmpInvited,_tmpCallNotifications,_tmpMessageNotifications,_tmpSearchFilter,_tmpChannelType,_tmpChannelData,_tmpDate,_tmpDirection));
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
