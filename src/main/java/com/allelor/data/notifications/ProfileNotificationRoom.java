package com.allelor.data.notifications;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.data.relation.ContactRelationJointRoom;

@Entity(
        tableName = "profile_notifications",
        indices = {@Index(value = {"id"}), @Index(value = {"joint_id"})},

        foreignKeys = @ForeignKey(
                entity = ContactRelationJointRoom.class,
                parentColumns = "id",
                childColumns = "joint_id",
                onDelete = ForeignKey.CASCADE
        )
)

public class ProfileNotificationRoom {

    // An id of 0 tells the insert to let SQLite choose the key.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "notification_operation")
    private String notificationOperation;

    @ColumnInfo(name = "joint_id")
    private long jointId;

    private String data;

    private String type;

    // Takes all five values in column order; the DAO's read methods call it once for each row.
    public ProfileNotificationRoom(long id, String notificationOperation, long jointId, String data, String type) {
        this.id = id;
        this.notificationOperation = notificationOperation;
        this.jointId = jointId;
        this.data = data;
        this.type = type;
    }

    /*
     *  getters
     */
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

    String getType() {
        return type;
    }
}
