/*
 * Declares the tile query without the score table. Every contact with an extra-info row is
 * returned, filtered by the search substring and sorted by name, with score fixed at 0.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.allelor.entities.contact.TileContact;

import java.util.List;

@Dao
public interface AlphabeticallyTileContactDaoRoom {

    /**
     * Selecting 0 AS score keeps the same columns and aliases as the scored query, so rows map to
     * the same TileContact. ORDER BY uses SQLite's default binary collation, so uppercase names
     * sort before lowercase ones.
     */
    @Query("SELECT 0 AS score," +
            " contact.id AS contactId," +
            " contact.contact_entity_id AS contactEntityId," +
            " contact.name AS name," +
            " contact.photo AS photo," +
            " contact.source AS source," +
            " contact_extra_info.favorite AS favorite," +
            " contact_extra_info.friend_id AS friendId," +
            " contact_extra_info.invited AS invited," +
            " contact_extra_info.call_notifications AS callNotifications," +
            " contact_extra_info.message_notifications AS messageNotifications," +
            " contact_extra_info.search_filter AS searchFilter," +
            " channel.channel_type AS channelType," +
            " channel.data AS channelData," +
            " channel.date AS date," +
            " channel.direction AS direction" +
            " FROM contact " +
            " INNER JOIN contact_extra_info ON contact.id = contact_extra_info.contact_id" +
            " LEFT JOIN adaptive_default_contact_channel as channel ON contact.id = channel.contact_id" +
            " WHERE contact_extra_info.search_filter GLOB '*' || :search || '*'" +
            " ORDER BY contact.name ASC")
    List<TileContact> getAll(String search);
}
