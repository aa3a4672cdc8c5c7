/*
 * Describes one row of send_contact_items: an item tied to a parent SendContactRoom row through
 * send_contact_id and carrying three string fields. The foreign key is declared with cascade on
 * delete, so deleting a parent row also removes its items.
 */
package com.allelor.data.share;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(
    tableName = "send_contact_items",
    foreignKeys = {
        @ForeignKey(
            entity = SendContactRoom.class,
            onDelete = ForeignKey.CASCADE,
            parentColumns = "id",
            childColumns = {"send_contact_id"}
        )
    },
    indices = {
        @Index(value = "id"),
        @Index(value = "send_contact_id")
    }
)
public class SendContactItemRoom {
    // autoGenerate lets an id of 0 ask for a new key, in step with the nullif(?, 0) in the insert
    // SQL. The object keeps id 0 after insert, so callers need the id that insert returns.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "send_contact_id")
    private long sendContactId;

    private String group;

    private String type;

    private String data;

    // The DAO builds instances through this constructor, passing the five values in this parameter
    // order.
    public SendContactItemRoom(long id, long sendContactId, String group, String type, String data) {
        this.id = id;
        this.sendContactId = sendContactId;
        this.group = group;
        this.type = type;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public long getSendContactId() {
        return sendContactId;
    }

    public String getGroup() {
        return group;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
