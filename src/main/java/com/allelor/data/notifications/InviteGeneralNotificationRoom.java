/*
 * Room entity for one row of invite_general_notifications. It holds a caller-supplied string id as
 * the primary key, a numeric relation id, a code and three counters, set once through the
 * constructor and read through getters; the DAO uses the getters when binding statements and the
 * constructor when rebuilding rows from a cursor.
 */
package com.allelor.data.notifications;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * The id and remote_relation_id columns are indexed; these are the columns used by the lookups by
 * id and by relation id.
 */
@Entity(tableName = "invite_general_notifications",
        indices = {@Index("id"), @Index("remote_relation_id")}
)
public class InviteGeneralNotificationRoom {

    // autoGenerate is false, so the id must be set before insert, and the DAO's insert skips a row
    // whose id already exists.
    @PrimaryKey(autoGenerate = false)
    @NotNull
    private String id;

    @ColumnInfo(name = "remote_relation_id")
    private long relationId;

    // It has no ColumnInfo, so the column takes the field name, code.
    private String code;

    @ColumnInfo(name = "counter_in")
    private long counterIn;

    @ColumnInfo(name = "counter_out")
    private long counterOut;

    @ColumnInfo(name = "counter_new")
    private long counterNew;

    // The DAO rebuilds rows through this constructor, so its parameter order must match the order
    // in which cursor values are passed.
    public InviteGeneralNotificationRoom(String id,
                                         long relationId,
                                         String code,
                                         long counterIn,
                                         long counterOut,
                                         long counterNew) {

        this.id = id;
        this.relationId = relationId;
        this.code = code;
        this.counterIn = counterIn;
        this.counterOut = counterOut;
        this.counterNew = counterNew;
    }

    public String getId() {
        return id;
    }

    public long getRelationId() {
        return relationId;
    }

    public String getCode() {
        return code;
    }

    public long getCounterIn() {
        return counterIn;
    }

    public long getCounterOut() {
        return counterOut;
    }

    public long getCounterNew() {
        return counterNew;
    }
}
