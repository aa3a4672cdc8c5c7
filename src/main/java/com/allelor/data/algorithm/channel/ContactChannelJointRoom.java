/*
 * Room row for contact_channel_joint, a link table in which each row pairs one contact with one
 * channel. Both foreign keys cascade on delete, so removing a contact or a channel removes its
 * links. The unique index on contact_id and channel_id allows each pair only once.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.data.algorithm.contact.ContactRoom;

/**
 * The single-column indices on contact_id and channel_id back the two foreign keys, so lookups and
 * cascades by either id can use an index.
 */
@Entity(tableName = "contact_channel_joint",
        foreignKeys = {
                @ForeignKey(entity = ContactRoom.class,
                        parentColumns = "id",
                        childColumns = "contact_id",
                        onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = ChannelRoom.class,
                        parentColumns = "id",
                        childColumns = "channel_id",
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {
                @Index(value = {"contact_id"}),
                @Index(value = {"channel_id"}),
                @Index(value = {"contact_id", "channel_id"}, unique = true)
        })
public class ContactChannelJointRoom {

    public ContactChannelJointRoom(long id, long contactId, long channelId) {
        this.id = id;
        this.contactId = contactId;
        this.channelId = channelId;
    }

    // Zero means not yet stored; the insert adapter turns it into NULL so SQLite picks the key.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "contact_id")
    private long contactId;

    @ColumnInfo(name = "channel_id")
    private long channelId;

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public long getChannelId() {
        return channelId;
    }
}
