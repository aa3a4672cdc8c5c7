/*
 * One row of popular_contact_score: an auto-numbered id, a score, and the contact the score
 * belongs to.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * The unique index allows at most one score row per contact. The foreign key to contact.id
 * declares that deleting a contact deletes its score row.
 */
@Entity(tableName = "popular_contact_score",
        indices = {@Index(value = "contact_id", unique = true)},
        foreignKeys = @ForeignKey(entity = ContactRoom.class, parentColumns = "id", childColumns = "contact_id", onDelete = ForeignKey.CASCADE))
public class PopularContactScoreRoom {

    // With autoGenerate, an id of 0 means no id has been assigned yet, so inserting it gets a new
    // number.
    @PrimaryKey(autoGenerate = true)
    public long id;

    public double score;

    @ColumnInfo(name = "contact_id")
    public long contactId;

    public PopularContactScoreRoom(long id, double score, long contactId) {
        this.id = id;
        this.score = score;
        this.contactId = contactId;
    }

    public long getId() {
        return this.id;
    }

    public double getScore() {
        return this.score;
    }

    public long getContactId() {
        return this.contactId;
    }
}
