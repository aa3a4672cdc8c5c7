/*
 * Declares the contact-table operations that ContactDaoRoom_Impl carries out: single and batch
 * insert, delete and update of ContactRoom, full and paged reads, a row count, and lookups by id,
 * by a list of ids and by contact_entity_id.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ContactDaoRoom {
    /**
     * With IGNORE, a row that breaks a constraint is skipped instead of raising an error. The
     * batch form does the same for each element.
     */
    @Insert(onConflict= OnConflictStrategy.IGNORE)
    long insert(ContactRoom contactRoom);

    @Insert(onConflict= OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<ContactRoom> contactRoom);

    @Delete
    void delete(ContactRoom contactRoom);

    @Delete
    void deleteAll(List<ContactRoom> contactRoom);

    @Update
    void update(ContactRoom contactRoom);

    @Update
    void updateAll(List<ContactRoom> contactRoom);

    @Query("SELECT * FROM contact")
    List<ContactRoom> getAll();

    @Query("SELECT contact_entity_id FROM contact")
    List<Long> getAllContactEntitiesIds();

    /**
     * LIMIT offset,pageSize skips offset rows and returns up to pageSize: offset 20 with pageSize
     * 10 gives the 21st to 30th contacts. NOCASE ignores ASCII case.
     */
    @Query("SELECT * FROM contact ORDER BY name COLLATE NOCASE ASC LIMIT :offset,:pageSize")
    List<ContactRoom> getPaged(int offset, int pageSize);

    @Query("SELECT COUNT(id) FROM contact")
    int getTotal();

    @Query("SELECT * FROM contact WHERE id = :id")
    ContactRoom loadById(long id);

    @Query("SELECT * FROM contact WHERE id IN (:ids)")
    List<ContactRoom> loadByIds(List<Long> ids);

    @Query("SELECT * FROM contact WHERE contact_entity_id = :contactEntityId")
    ContactRoom findByContactEntityId(long contactEntityId);
}
