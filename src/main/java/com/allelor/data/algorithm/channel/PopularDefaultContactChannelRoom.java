/*
 * Room entity for the popular_default_contact_channel table; each immutable row holds a contact
 * reference, a channel type, channel data, a long date and a log-entry direction. The foreign key
 * to ContactRoom cascades deletes, so deleting a contact also deletes its row. The unique index on
 * contact_id allows at most one row per contact. There are no setters, so Room builds rows through
 * the six-argument constructor and reads them through the getters.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.data.algorithm.contact.ContactRoom;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDirection;

@Entity(
        tableName = "popular_default_contact_channel",
        foreignKeys = {
                @ForeignKey(
                        entity = ContactRoom.class,
                        parentColumns = "id",
                        childColumns = "contact_id",
                        onDelete = ForeignKey.CASCADE
                )
        },
        indices = {@Index(
                value = {"contact_id"},
                unique =  true
        )}
)
public class PopularDefaultContactChannelRoom {

    // With autoGenerate, an id of 0 counts as unset on insert and SQLite assigns one; a nonzero id
    // is stored as given.
    @PrimaryKey(autoGenerate = true)
    private long id;

    // Must match an existing contact id to satisfy the foreign key, and is unique across the
    // table.
    @ColumnInfo(name = "contact_id")
    private long contactId;

    @ColumnInfo(name = "channel_type")
    private ChannelType channelType;

    private String data;

    private long date;

    private LogEntryDirection direction;

    public PopularDefaultContactChannelRoom(
            long id,
            long contactId,
            ChannelType channelType,
            String data,
            long date,
            LogEntryDirection direction
    ) {
        this.id = id;
        this.contactId = contactId;
        this.channelType = channelType;
        this.data = data;
        this.date = date;
        this.direction = direction;
    }

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public LogEntryDirection getDirection() {
        return direction;
    }
}
