package com.allelor.usecase.channel;

import com.allelor.entities.channel.DefaultContactChannel;

import java.util.List;

/**
 * Provides synchronous storage of each contact's default channel: listing, single and bulk insert
 * returning ids, bulk update, lookup by contact or record id, and deletion of one record or of
 * those for given contact ids.
 */
public interface DefaultContactChannelRepository {
    List<DefaultContactChannel> getAll();

    long insert(DefaultContactChannel defaultContactChannel);

    List<Long> insertAll(List<DefaultContactChannel> channelHistoryListCandidate);

    void updateAll(List<DefaultContactChannel> existingDefaultContactChannelList);

    DefaultContactChannel findByContactId(long id);

    DefaultContactChannel loadById(long id);

    void delete(DefaultContactChannel defaultChannel);

    void deleteWithContactIds(List<Long> toBeDeleted);
}
