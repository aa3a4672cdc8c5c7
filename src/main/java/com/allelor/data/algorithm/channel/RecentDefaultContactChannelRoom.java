/*
 * Defines the row kept in recent_default_contact_channel, one remembered channel per contact. Each
 * row holds the channel type, data, date and direction, and its fields are set only by the
 * constructor.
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

/**
 * The unique index on contact_id allows at most one row per contact. The foreign key deletes this
 * row when its contact row in ContactRoom's table is deleted.
 */
@Entity(tableName = "recent_default_contact_channel",
        indices = @Index(value = {"contact_id"}, unique = true),
        foreignKeys = @ForeignKey(
                entity = ContactRoom.class,
                parentColumns = "id",
                childColumns = "contact_id",
                onDelete = ForeignKey.CASCADE
        )
)
public class RecentDefaultContactChannelRoom {


    // With autoGenerate, an id of 0 stands for "not yet stored"; the DAO's insert writes NULL for
    // it and SQLite picks the id.
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "contact_id")
    private long contactId;
    // The DAO writes and reads the enum fields as integer columns through Converters.
    @ColumnInfo(name = "channel_type")
    private ChannelType channelType;
    private String data;
    private long date;
    private LogEntryDirection direction;


    // The DAO rebuilds rows through this constructor because there are no setters, so its argument
    // order must match the order the DAO passes.
    public RecentDefaultContactChannelRoom(long id, long contactId, ChannelType channelType, String data, long date, LogEntryDirection direction) {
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
