package com.allelor.usecase.channel;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;

import java.util.List;

/**
 * Provides synchronous storage of channels: listing, inserts returning ids, lookup by data and
 * type, by contact or by id, update and delete.
 */
public interface ChannelRepository {
    List<Channel> getAll();
    long insert(Channel channel);
    List<Long> insertAll(List<Channel> channel);
    Channel findByData(String data, ChannelType channelType);
    List<Channel> findByContactId(long contactId);
    Channel loadById(long id);
    void update(Channel channel);
    void delete(Channel channel);
}
