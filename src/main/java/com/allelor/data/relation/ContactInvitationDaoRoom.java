/*
 * Declares Room access to the contact_invitations table: insert, delete and update of one entity
 * or a list, clearing the whole table, and lookups by id, invitation code or owning contact id.
 * Single lookups return one object or null when nothing matches, while list lookups return every
 * match.
 */
package com.allelor.data.relation;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ContactInvitationDaoRoom {

    /**
     * IGNORE skips a row whose key already exists instead of throwing, so the id returned for a
     * skipped row is -1 rather than a real rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public long insert(ContactInvitationRoom contactInvitation);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public List<Long> insertAll(List<ContactInvitationRoom> contactInvitationRooms);

    @Delete
    public void delete(ContactInvitationRoom contactInvitation);

    @Delete
    public void deleteAll(List<ContactInvitationRoom> contactInvitationRooms);

    @Update
    public void update(ContactInvitationRoom contactInvitation);

    @Update
    public void updateAll(List<ContactInvitationRoom> contactInvitationRooms);

    @Query("DELETE FROM contact_invitations")
    public void deleteAll();

    @Query("SELECT * FROM contact_invitations")
    public List<ContactInvitationRoom> getAll();

    @Query("SELECT * FROM contact_invitations WHERE id = :id")
    public ContactInvitationRoom getById(long id);

    @Query("SELECT * FROM contact_invitations WHERE code = :code")
    public ContactInvitationRoom getByCode(String code);

    @Query("SELECT * FROM contact_invitations WHERE contact_id = :id")
    public List<ContactInvitationRoom> getByContactId(long id);
}
