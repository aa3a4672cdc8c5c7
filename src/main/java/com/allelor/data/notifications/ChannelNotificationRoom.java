/*
 * Room entity for one row of channel_notifications. It holds a generated long key, the
 * notification operation and channel type stored as text, free-form data, and the remote joint and
 * channel ids as indexed longs. The getters are package-private, so only code in this package,
 * such as the DAO implementation and data source, can read them.
 */
package com.allelor.data.notifications;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(
        tableName = "channel_notifications",
        indices = {
                @Index(value = "id"),
                @Index(value = "remote_joint_id"),
                @Index(value = "remote_channel_id"),
        }
)
public class ChannelNotificationRoom {

    // An id of 0 means the row is not yet stored, and the insert binds it through nullif so SQLite
    // picks the key.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "notification_operation")
    private String notificationOperation;

    @ColumnInfo(name = "remote_joint_id")
    private long jointId;

    // Without @ColumnInfo, the column takes the field name, data.
    private String data;

    @ColumnInfo(name = "remote_channel_id")
    private long channelId;

    @ColumnInfo(name = "channel_type")
    private String channelType;

    public ChannelNotificationRoom(long id, String notificationOperation, long jointId, String data, long channelId, String channelType) {
        this.id = id;
        this.notificationOperation = notificationOperation;
        this.jointId = jointId;
        this.data = data;
        this.channelId = channelId;
        this.channelType = channelType;
    }

    long getId() {
        return id;
    }

    String getNotificationOperation() {
        return notificationOperation;
    }

    long getJointId() {
        return jointId;
    }

    String getData() {
        return data;
    }

    long getChannelId() {
        return channelId;
    }

    String getChannelType() {
        return channelType;
    }
}
