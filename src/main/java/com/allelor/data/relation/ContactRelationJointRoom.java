/*
 * Declares the contact_relation_joint table, which links a contact row to a relation row. It has
 * an index on each column and a unique index that lets each (contact_id, relation_id) pair appear
 * at most once.
 */
package com.allelor.data.relation;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.data.algorithm.contact.ContactRoom;

/**
 * Both foreign keys are declared ON DELETE CASCADE, so deleting a contact or a relation also
 * deletes the joint rows that point to it.
 */
@Entity(tableName = "contact_relation_joint"
        , indices = {
            @Index("id")
            , @Index("contact_id")
            , @Index("relation_id")
            , @Index(value = {"contact_id", "relation_id"}, unique = true)
        }
        , foreignKeys = {
        @ForeignKey(entity = ContactRoom.class,
                parentColumns = "id",
                childColumns = "contact_id",
                onDelete = ForeignKey.CASCADE)
        , @ForeignKey(entity = ContactRelationRoom.class,
                parentColumns = "id",
                childColumns = "relation_id",
                onDelete = ForeignKey.CASCADE)
})
public class ContactRelationJointRoom {

    // An id of 0 on insert is replaced by a generated one through the DAO's nullif binding.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "contact_id")
    private long contactId;

    @ColumnInfo(name = "relation_id")
    private long relationId;

    // The DAO uses this constructor to rebuild rows from a cursor, taking the id, contact id and
    // relation id in that order.
    public ContactRelationJointRoom(long id, long contactId, long relationId) {
        this.id = id;
        this.contactId = contactId;
        this.relationId = relationId;
    }

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public long getRelationId() {
        return relationId;
    }
}
