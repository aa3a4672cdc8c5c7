/*
 * Room row for the channel table, where each channel is a type plus a data string. The unique
 * index on channel_type and data keeps one row per pair, so the same data under two types makes
 * two channels.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.entities.channel.ChannelType;

@Entity(tableName = "channel",
        indices = {
                @Index(value = {"id"}),
                @Index(value = {"channel_type", "data"}, unique = true)
        })
public class ChannelRoom {

    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "channel_type")
    private ChannelType channelType;

    private String data;

    public ChannelRoom(long id, ChannelType channelType, String data) {
        this.id = id;
        this.channelType = channelType;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getData() {
        return data;
    }
}
