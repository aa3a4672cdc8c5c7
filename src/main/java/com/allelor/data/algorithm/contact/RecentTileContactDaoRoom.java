/*
 * Room DAO that lists scored contacts as TileContact rows, highest score first, keeping only those
 * whose search filter contains the given text.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.allelor.entities.contact.TileContact;

import java.util.List;

@Dao
public interface RecentTileContactDaoRoom {
    /**
     * The inner joins drop any scored contact lacking a contact or contact_extra_info row, while
     * the left join keeps contacts with no channel row and fills the channel columns with NULL. A
     * contact with several channel rows yields one tile per row. GLOB is case-sensitive and treats
     * *, ? and [ in the search text as wildcards; an empty search matches every non-null filter,
     * and a null search makes the pattern NULL so no row matches.
     */
    @Query("SELECT contact_score.score AS score, " +
            "contact.id AS contactId, " +
            "contact.contact_entity_id AS contactEntityId, " +
            "contact.name AS name, " +
            "contact.photo AS photo, " +
            "contact.source AS source, " +
            "contact_extra_info.favorite AS favorite, " +
            "contact_extra_info.friend_id AS friendId, " +
            "contact_extra_info.invited AS invited, " +
            "contact_extra_info.call_notifications AS callNotifications, " +
            "contact_extra_info.message_notifications AS messageNotifications, " +
            "contact_extra_info.search_filter AS searchFilter, " +
            "channel.channel_type AS channelType, " +
            "channel.data AS channelData, " +
            "channel.date AS date, " +
            "channel.direction AS direction " +
            "FROM recent_contact_score AS contact_score " +
            "INNER JOIN contact ON contact_score.contact_id = contact.id " +
            "INNER JOIN contact_extra_info ON contact.id = contact_extra_info.contact_id " +
            "LEFT JOIN recent_default_contact_channel as channel ON contact.id = channel.contact_id " +
            "WHERE contact_extra_info.search_filter GLOB '*' || :search || '*' ORDER BY contact_score.score DESC")
    List<TileContact> getAll(String search);
}
