/*
 * Describes one row of the user_channels table for Room: a caller-supplied id, the owning
 * profile's id and three nullable text columns, exposed read-only through getters.
 */
package com.allelor.data.user.profile;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * Each user_id must match an id in UserProfileRoom's table, and deleting that profile row also
 * deletes its channels through the cascade.
 */
@Entity(tableName = "user_channels",
        foreignKeys = @ForeignKey(entity = UserProfileRoom.class,
                parentColumns = "id",
                childColumns = "user_id",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index("id"), @Index("user_id")})
public class UserChannelRoom {

    // Not generated, so every caller must supply a distinct id; the DAO's IGNORE inserts skip a
    // row whose id already exists.
    @PrimaryKey(autoGenerate = false)
    private long id;

    @ColumnInfo(name = "user_id")
    private long mUserId;

    @ColumnInfo(name = "type")
    private String mType;

    @ColumnInfo(name = "privacy")
    private String mPrivacy;

    @ColumnInfo(name = "data")
    private String mData;

    // Parameter names match the field names, as Room requires in order to map columns onto this
    // constructor.
    public UserChannelRoom(long id,
                           long mUserId,
                           String mType,
                           String mPrivacy,
                           String mData) {
        this.id = id;
        this.mUserId = mUserId;
        this.mType = mType;
        this.mPrivacy = mPrivacy;
        this.mData = mData;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getType() {
        return mType;
    }

    public String getPrivacy() {
        return mPrivacy;
    }

    public String getData() {
        return mData;
    }
}
