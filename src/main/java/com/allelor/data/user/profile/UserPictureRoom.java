package com.allelor.data.user.profile;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.data.algorithm.contact.PictureMetaRoom;

/**
 * The CASCADE rule deletes a row here whenever the picture row it references is deleted. The index
 * serves lookups by picture_id.
 */
@Entity(tableName = "user_pictures",
        foreignKeys = @ForeignKey(entity = PictureMetaRoom.class,
                parentColumns = "id",
                childColumns = "picture_id",
                onDelete = ForeignKey.CASCADE),
        indices = { @Index("picture_id") })
public class UserPictureRoom {
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "picture_id")
    private long pictureId;

    UserPictureRoom(long id, long pictureId) {
        this.id = id;
        this.pictureId = pictureId;
    }

    public long getId() {
        return id;
    }

    public long getPictureId() {
        return pictureId;
    }
}
