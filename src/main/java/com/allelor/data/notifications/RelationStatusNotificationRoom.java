/*
 * Room entity for one row of relation_status_notifications: a caller-chosen string primary key,
 * the operation name, the joint id stored in column remote_joint_id, and a data string. Indexes on
 * id and remote_joint_id back the DAO's lookups by id and by joint id.
 */
package com.allelor.data.notifications;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "relation_status_notifications", indices = {
        @Index(value = "id"),
        @Index(value = "remote_joint_id")
})
public class RelationStatusNotificationRoom {

    @PrimaryKey(autoGenerate = false)
    @NotNull
    private String id;
    @ColumnInfo(name = "notification_operation")
    private String notificationOperation;
    @ColumnInfo(name = "remote_joint_id")
    private long jointId;
    private String data;

    public RelationStatusNotificationRoom(String id, String notificationOperation, long jointId, String data) {
        this.id = id;
        this.notificationOperation = notificationOperation;
        this.jointId = jointId;
        this.data = data;
    }

    // Package-private getters, read by the DAO's binding code and the data source's mapping in
    // this package.
    String getId() {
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
}
