/*
 * Declares the Room operations on contact_relations: inserts, deletes and updates by entity, a
 * full clear, and reads of all rows or of one row by id.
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
public interface ContactRelationsDaoRoom {

    /**
     * IGNORE keeps an existing row when an insert clashes with it, so the stored names are not
     * overwritten; update is the way to change them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(ContactRelationRoom relation);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<ContactRelationRoom> relations);

    @Delete
    void delete(ContactRelationRoom relation);

    @Delete
    void deleteAll(List<ContactRelationRoom> relations);
    
    @Update
    void update(ContactRelationRoom relation);

    @Update
    void updateAll(List<ContactRelationRoom> relations);

    /**
     * Unlike deleteAll(List), this clears the whole table. The joint table's cascading key on
     * relation_id then drops the joint rows as well.
     */
    @Query("DELETE FROM contact_relations")
    void deleteAll();

    @Query("SELECT * FROM contact_relations")
    List<ContactRelationRoom> getAll();

    @Query("SELECT * FROM contact_relations WHERE id = :id")
    ContactRelationRoom getById(long id);
    
}
