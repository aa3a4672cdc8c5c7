/*
 * Defines the Room entity stored in relation_general_notifications: a string primary key, a
 * relation id and three counters, each mapped to an explicit column name that the DAO queries
 * refer to. Instances are immutable once built, and Room fills them through the five-argument
 * constructor.
 */
package com.allelor.data.notifications;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * The index on remote_relation_id backs lookups by relation; renaming a column here requires the
 * same change in every query string that names it.
 */
@Entity(
        tableName = "relation_general_notifications",
        indices = {
                @Index(value = "id"),
                @Index(value = "remote_relation_id")
        }
)
public class RelationGeneralNotificationRoom {
    // The key is supplied by the caller, never generated, so inserts must carry an id.
    @PrimaryKey(autoGenerate = false)
    @NotNull
    private String id;

    @ColumnInfo(name = "remote_relation_id")
    private long relationId;

    @ColumnInfo(name="counter_in")
    private long counterIn;

    @ColumnInfo(name="counter_out")
    private long counterOut;

    @ColumnInfo(name="counter_new")
    private long counterNew;

    // Parameter names match the field names, which is how Room pairs cursor columns to constructor
    // arguments when reading rows.
    public RelationGeneralNotificationRoom(String id, long relationId,
                                           long counterIn, long counterOut, long counterNew) {
        this.id = id;
        this.relationId = relationId;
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
