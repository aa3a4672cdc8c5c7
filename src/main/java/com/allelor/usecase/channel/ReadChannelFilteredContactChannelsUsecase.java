/*
 * Returns the channels of one contact that pass the active channel filter. The channels come
 * either from a list given at construction or from a load by contact id. When the all-channels
 * filter is active, the whole list is returned as is. Otherwise each channel is tested with
 * ChannelPassesChannelFilterUsecase, and those that pass are kept in their original order.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.filters.ChannelFilterRepository;

import java.util.ArrayList;
import java.util.List;

public class ReadChannelFilteredContactChannelsUsecase {

    private final ChannelRepository channelRepository;
    private final ChannelFilterRepository channelFilterRepository;
    private final long contactId;
    /**
     * Not final: it stays null with the three-argument constructor until execute loads it, and the
     * loaded list is then reused by later calls on the same instance.
     */
    private List<Channel> channels;

    public ReadChannelFilteredContactChannelsUsecase(
            final ChannelRepository channelRepository,
            final ChannelFilterRepository channelFilterRepository,
            final long contactId) {
        this.channelRepository = channelRepository;
        this.channelFilterRepository = channelFilterRepository;
        this.contactId = contactId;
    }

    public ReadChannelFilteredContactChannelsUsecase(
            final ChannelRepository channelRepository,
            final ChannelFilterRepository channelFilterRepository,
            final long contactId,
            final List<Channel> channels) {
        this.channelRepository = channelRepository;
        this.channelFilterRepository = channelFilterRepository;
        this.contactId = contactId;
        this.channels = channels;
    }

    public List<Channel> execute() {
        final List<Channel> filteredChannels = new ArrayList<>();
        if(channels == null) {
            channels = channelRepository.findByContactId(contactId);
        }
        if(channelFilterRepository.isActiveAllChannelFilter()) {
            // Returns the same list object rather than a copy, so the caller and this instance
            // share it.
            return channels;
        }
        for(Channel channel : channels) {
            if(new ChannelPassesChannelFilterUsecase(channelFilterRepository, channel).execute()) {
                filteredChannels.add(channel);
            }
        }
        return filteredChannels;
    }
}
