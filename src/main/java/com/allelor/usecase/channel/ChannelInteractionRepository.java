/*
 * Provides synchronous storage of per-channel interaction records: listing, single and bulk insert
 * returning ids, update, delete, lookup by channel or record id, and a count of new interactions
 * for a contact.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.algorithm.ChannelInteraction;

import java.util.List;

public interface ChannelInteractionRepository {
    List<ChannelInteraction> getAll();
    long insert(ChannelInteraction channelInteraction);
    List<Long> insertAll(List<ChannelInteraction> interactions);
    void update(ChannelInteraction channelInteraction);
    int contactNewInteractions(long contactEntityId);
    ChannelInteraction findByChannelId(long channelId);
    ChannelInteraction loadById(long id);
    void delete(ChannelInteraction history);
}
