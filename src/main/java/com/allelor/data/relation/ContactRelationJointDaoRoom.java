/*
 * Declares Room access to contact_relation_joint, whose rows link a contact_id to a relation_id:
 * inserts, updates and deletes of whole rows, plus lookups and bulk deletes filtered by id, by
 * contact or by relation.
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
public interface ContactRelationJointDaoRoom {
    /**
     * REPLACE deletes any row that conflicts and inserts the new one, so inserting a joint with an
     * existing id overwrites it instead of failing or being skipped.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ContactRelationJointRoom joint);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<ContactRelationJointRoom> joints);

    @Delete
    void delete(ContactRelationJointRoom joint);

    @Update
    void update(ContactRelationJointRoom joint);

    @Query("DELETE FROM contact_relation_joint")
    void deleteAll();

    @Query("SELECT * FROM contact_relation_joint")
    List<ContactRelationJointRoom> getAll();

    @Query("SELECT * FROM contact_relation_joint WHERE id = :id")
    ContactRelationJointRoom getById(long id);

    @Query("SELECT * FROM contact_relation_joint WHERE contact_id = :contactId")
    List<ContactRelationJointRoom> findByContactId(long contactId);

    /**
     * Removes every link of one contact in a single statement; a contact with no links leaves the
     * table unchanged.
     */
    @Query("DELETE FROM contact_relation_joint WHERE contact_id = :contactId")
    void deleteByContactId(long contactId);

    @Query("SELECT * FROM contact_relation_joint WHERE relation_id = :relationId")
    List<ContactRelationJointRoom> findByRelationId(long relationId);

    /**
     * Same as the contact variant but keyed on relation_id, so one call clears every contact
     * linked to that relation.
     */
    @Query("DELETE FROM contact_relation_joint WHERE relation_id = :relationId")
    void deleteByRelationId(long relationId);
}
