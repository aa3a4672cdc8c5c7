/*
 * Maps one row of adaptive_contact_score: a score for a contact. The unique index allows at most
 * one row per contact, and the database removes the row when its parent contact row is deleted.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import static android.arch.persistence.room.ForeignKey.CASCADE;

/**
 * The "Contact Score" entity.
 */
@Entity(tableName = "adaptive_contact_score",
        indices = {@Index(value = {"contact_id"}, unique = true)},
        foreignKeys = @ForeignKey(entity = ContactRoom.class,
                        parentColumns = "id",
                        childColumns = "contact_id",
                        onDelete = CASCADE))
public class AdaptiveContactScoreRoom {

    // An id of 0 is written as NULL by the insert statement, so SQLite picks the value.
    @PrimaryKey(autoGenerate = true)
    private long id;
    private double score;
    @ColumnInfo(name = "contact_id")
    private long contactId;

    public AdaptiveContactScoreRoom(long id, double score, long contactId) {
        this.id = id;
        this.score = score;
        this.contactId = contactId;
    }

    public long getId() {
        return id;
    }

    public double getScore() {
        return score;
    }

    public long getContactId() {
        return contactId;
    }
}
