/*
 * Room entity for the contact_extra_info table. Each row holds per-contact settings for one
 * contact row: a favorite flag, a friend id, an invitation flag, two notification ints and a
 * search filter string. Room builds instances through the single constructor, whose parameter
 * names match the fields, and reads values back through the getters.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * The unique index on contact_id allows at most one extra-info row per contact. The foreign key
 * deletes that row when its contact row is deleted, and a contact_id with no matching contact.id
 * fails the foreign-key check.
 */
@Entity(tableName = "contact_extra_info",
        foreignKeys = @ForeignKey(entity = ContactRoom.class,
                                    parentColumns = "id",
                                    childColumns = "contact_id",
                                    onDelete = ForeignKey.CASCADE),
        indices = @Index(value = { "contact_id" }, unique = true)
)
public class ContactExtraInfoRoom {

    // An id of 0 counts as unassigned, so SQLite assigns a new id on insert, as autoGenerate sets
    // up.
    @PrimaryKey(autoGenerate = true) private long id;

    @ColumnInfo(name = "contact_id") private long contactId;

    private boolean favorite;

    @ColumnInfo(name = "friend_id") private long friendId;
    @ColumnInfo(name = "invited") private boolean invited;

    @ColumnInfo(name = "call_notifications") private int callNotifications;
    @ColumnInfo(name = "message_notifications") private int messageNotifications;
    @ColumnInfo(name = "search_filter") private String searchFilter;

    public ContactExtraInfoRoom(long id,
                                long contactId,
                                boolean favorite,
                                long friendId,
                                boolean invited,
                                int callNotifications,
                                int messageNotifications,
                                String searchFilter)
    {
        this.id = id;
        this.contactId = contactId;
        this.favorite = favorite;

        this.friendId = friendId;
        this.invited = invited;

        this.callNotifications = callNotifications;
        this.messageNotifications = messageNotifications;
        this.searchFilter = searchFilter;
    }

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public long getFriendId() {
        return friendId;
    }

    public boolean isInvited() {
        return invited;
    }

    public int getCallNotifications() {
        return callNotifications;
    }

    public int getMessageNotifications() {
        return messageNotifications;
    }

    public String getSearchFilter() {
        return searchFilter;
    }
}
