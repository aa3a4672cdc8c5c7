/*
 * Declares the queries and writes on the contact_extra_info table: full reads, lookups by id or
 * contact id, and two join queries that pair the contact ids of flagged rows with their contact
 * entity ids. Inserts replace rows on conflict, while updates and deletes match rows by primary
 * key.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.allelor.entities.contact.ContactContactEntity;

import java.util.List;

@Dao
public interface ContactExtraInfoDaoRoom {

    @Query("SELECT * FROM contact_extra_info")
    List<ContactExtraInfoRoom> getAll();

    /**
     * The inner join drops extra-info rows that have no matching contact row. The column aliases
     * must match the field names of ContactContactEntity.
     */
    @Query("SELECT contact_extra_info.contact_id AS contactId, contact.contact_entity_id AS contactEntityId FROM contact_extra_info " +
            "INNER JOIN contact ON contact_extra_info.contact_id = contact.id " +
            "WHERE friend_id > 0")
    List<ContactContactEntity> getContactIdsForFriends();

    @Query("SELECT contact_extra_info.contact_id AS contactId, contact.contact_entity_id AS contactEntityId FROM contact_extra_info " +
            "INNER JOIN contact ON contact_extra_info.contact_id = contact.id " +
            "WHERE invited > 0 ")
    List<ContactContactEntity> getContactIdsForInvitations();

    @Query("SELECT * FROM contact_extra_info WHERE id = :id")
    ContactExtraInfoRoom loadById(long id);

    /**
     * LIMIT 1 returns at most the first matching row, or null when none match.
     */
    @Query("SELECT * FROM contact_extra_info WHERE contact_id LIKE :contactId LIMIT 1")
    ContactExtraInfoRoom findByContactId(long contactId);

    /**
     * REPLACE removes any row that clashes on a unique constraint and inserts the new one, so
     * re-inserting with an existing id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ContactExtraInfoRoom contactExtraInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<ContactExtraInfoRoom> contactExtraInfoRooms);

    @Update
    void updateAll(List<ContactExtraInfoRoom> contactExtraInfoRooms);

    @Delete
    void delete(ContactExtraInfoRoom contactExtraInfo);
}
