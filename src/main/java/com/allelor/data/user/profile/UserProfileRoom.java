/*
 * Room entity for the user_profile table, with one row per stored profile holding the username,
 * the full name, an optional picture_id and a long of privacy bits. picture_id is a foreign key to
 * the picture metadata table with CASCADE, so deleting the referenced picture row deletes the
 * profile row too. Three set/is pairs read and write single bits of the flags, so the individual
 * privacy details persist as one column.
 */
package com.allelor.data.user.profile;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Nullable;

import com.allelor.data.algorithm.contact.PictureMetaRoom;

@Entity(tableName = "user_profile",
        indices = {@Index("id"), @Index("picture_id")},
        foreignKeys = @ForeignKey(entity = PictureMetaRoom.class,
                parentColumns = "id",
                childColumns = "picture_id",
                onDelete = ForeignKey.CASCADE))
public class UserProfileRoom {
    // An id of 0 on insert lets Room generate the key.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "username")
    private String mUserName;

    @ColumnInfo(name = "fullname")
    private String mFullName;

    // Boxed so that null can mean no picture, and a null foreign key column is not checked against
    // the parent table.
    @ColumnInfo(name = "picture_id")
    private Long mPictureId;

    @ColumnInfo(name = "privacy_flags")
    @Nullable
    private Long mPrivacyFlags;

    /*======================================
                Privacy flags:
    0x0..0001   Username is public
    0x0..0010   Fullname is public
    0x0..0100   Picture is public
    ======================================*/
    private static final long PRIVACY_FLAG_USERNAME_PUBLIC = 0x0000_0000_0000_0001l;
    // Each constant is a separate bit, so the flags combine with OR; for example, a public
    // username and picture give 1 | 4 = 5.
    private static final long PRIVACY_FLAG_FULLNAME_PUBLIC = 0x0000_0000_0000_0002l;
    private static final long PRIVACY_FLAG_PICTURE_PUBLIC = 0x0000_0000_0000_0004l;

    UserProfileRoom(long id, String userName, String fullName, Long pictureId) {
        this.id = id;
        this.mUserName = userName;
        this.mFullName = fullName;
        this.mPictureId = pictureId;
        // Flags start at zero so that the setters can OR onto a known value instead of a null.
        this.mPrivacyFlags = 0L;
    }

    public long getId() {
        return this.id;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public String getFullName() {
        return mFullName;
    }

    public Long getPictureId() {
        return mPictureId;
    }

    public Long getPrivacyFlags() {
        return mPrivacyFlags;
    }

    public void setPrivacyFlags(long privacyFlags) {
        this.mPrivacyFlags = privacyFlags;
    }

    /**
     * These setter and getter methods act as a type conversion. A long is a persistable
     * format for the DB layer; the single privacy details are set and read through
     * these methods.
     */
    public void setUsernameAsPublic(boolean isPublic) {
        // Passing false does nothing, so these setters can only set a bit and never clear one;
        // clearing needs setPrivacyFlags.
        if (isPublic) {
            mPrivacyFlags = mPrivacyFlags | PRIVACY_FLAG_USERNAME_PUBLIC;
        }
    }

    public boolean isUsernamePublic() {
        // Tests one bit; for example, flags 5 & 2 is 0, so the fullname is not public.
        return (this.mPrivacyFlags & PRIVACY_FLAG_USERNAME_PUBLIC) != 0;
    }

    public void setFullnameAsPublic(boolean isPublic) {
        if (isPublic) {
            mPrivacyFlags = mPrivacyFlags | PRIVACY_FLAG_FULLNAME_PUBLIC;
        }
    }

    public boolean isFullnamePublic() {
        return (this.mPrivacyFlags & PRIVACY_FLAG_FULLNAME_PUBLIC) != 0;
    }

    public void setPictureAsPublic(boolean isPublic) {
        if (isPublic) {
            mPrivacyFlags = mPrivacyFlags | PRIVACY_FLAG_PICTURE_PUBLIC;
        }
    }

    public boolean isPicturePublic() {
        return (this.mPrivacyFlags & PRIVACY_FLAG_PICTURE_PUBLIC) != 0;
    }
}
