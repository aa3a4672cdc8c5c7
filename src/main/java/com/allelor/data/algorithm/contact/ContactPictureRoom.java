/*
 * Room entity for the contact_pictures table; each row links one contact id to one pictures_meta
 * row.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * Deleting a pictures_meta row cascades to its link rows. The picture_id index is not unique, so
 * one picture can be linked more than once, and contact_id carries no foreign key.
 */
@Entity(tableName = "contact_pictures",
        foreignKeys = @ForeignKey(entity = PictureMetaRoom.class,
                parentColumns = "id",
                childColumns = "picture_id",
                onDelete = ForeignKey.CASCADE),
        indices = @Index(value = { "picture_id" })
)
public class ContactPictureRoom {

    @PrimaryKey(autoGenerate = true) private long id;

    @ColumnInfo(name = "contact_id") private long contactId;
    @ColumnInfo(name = "picture_id") private long pictureId;

    ContactPictureRoom(long id, long contactId, long pictureId) {
        this.id = id;
        this.contactId = contactId;
        this.pictureId = pictureId;
    }

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public long getPictureId() {
        return pictureId;
    }
}
