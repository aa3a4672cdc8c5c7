/*
 * Room entity for one stored score per contact: the unique index on contact_id allows at most one
 * row per contact, and the foreign key to the contact table deletes the score when its contact row
 * is deleted.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(
        tableName = "recent_contact_score",
        indices = {
                @Index(value = "contact_id", unique = true),
        },
        foreignKeys = {
                @ForeignKey(
                        entity = ContactRoom.class,
                        parentColumns = "id",
                        childColumns = "contact_id",
                        onDelete = ForeignKey.CASCADE
                )
        }
)
public class RecentContactScoreRoom {
    // When id is 0 on insert, Room generates the key.
    @PrimaryKey(autoGenerate = true)
    public long id;
    public double score;

    @ColumnInfo(name = "contact_id")
    public long contactId;

    // The data source fills all three fields, passing the stored id back through on update and
    // delete.
    public RecentContactScoreRoom(long id, double score, long contactId) {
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
