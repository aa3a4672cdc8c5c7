/*
 * Serves the use-case layer's channel repository from the Room DAO, converting between Channel
 * entities and ChannelRoom rows. Each call fetches the DAO from the database, maps its input to
 * ChannelRoom, and delegates. The result is then mapped back by the same field-by-field copy of
 * id, channel type and data.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.usecase.channel.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

public class ChannelDataSource implements ChannelRepository {
    private final CanvyDatabaseRoom db;

    public ChannelDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<Channel> getAll() {
        return mapFromRoom(dao().getAll());
    }

    @Override
    public Channel loadById(long id) {
        // An unknown id gives null from the DAO, which map passes on unchanged.
        return map(dao().loadById(id));
    }

    @Override
    public Channel findByData(String data, ChannelType type) {
        // The exact match on data and type comes from the DAO query.
        return map(dao().findByData(data, type));
    }

    @Override
    public List<Channel> findByContactId(long id) {
        return mapFromRoom(dao().findByContactId(id));
    }

    @Override
    public long insert(Channel channel) {
        // The id returned comes straight from the DAO insert, which ignores conflicting rows.
        return dao().insert(map(channel));
    }

    @Override
    public List<Long> insertAll(List<Channel> channels) {
        return dao().insertAll(map(channels));
    }

    @Override
    public void update(Channel channel) {
        dao().update(map(channel));
    }

    @Override
    public void delete(Channel channel) {
        dao().delete(map(channel));
    }

    /**
     * Looked up from the database on each call rather than kept in a field.
     */
    private ChannelDaoRoom dao() {
        return db.channelDaoRoom();
    }

    /**
     * Null in, null out, so lookups that find nothing reach the caller as null.
     */
    private ChannelRoom map(Channel channel) {
        if (channel == null) {
            return null;
        }
        else {
            return new ChannelRoom(channel.getId(), channel.getChannelType(), channel.getData());
        }
    }

    private Channel map(ChannelRoom roomObject) {
        if (roomObject == null) {
            return null;
        }
        else {
            return new Channel(roomObject.getId(), roomObject.getChannelType(), roomObject.getData());
        }
    }

    /**
     * A null list throws NullPointerException in the for-each; null elements become null entries
     * in the result.
     */
    private List<ChannelRoom> map(List<Channel> channels) {
        List<ChannelRoom> roomChannels = new ArrayList<>();

        for (Channel channel: channels) {
            roomChannels.add(map(channel));
        }

        return roomChannels;
    }

    private List<Channel> mapFromRoom(List<ChannelRoom> roomChannels) {
        List<Channel> channels = new ArrayList<>();

        for (ChannelRoom roomChannel: roomChannels) {
            channels.add(map(roomChannel));
        }

        return channels;
    }
}
