/*
 * Decides whether one channel passes the current channel filters. It passes when the all-channels
 * filter is active or when the filter option for its type is active.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.filters.ChannelFilterOption;
import com.allelor.usecase.filters.ChannelFilterRepository;

public class ChannelPassesChannelFilterUsecase {

    private final ChannelFilterRepository channelFilterRepository;
    private final Channel channel;

    public ChannelPassesChannelFilterUsecase(ChannelFilterRepository channelFilterRepository, Channel channel) {
        this.channelFilterRepository = channelFilterRepository;
        this.channel = channel;
    }

    public boolean execute() {
        // The || short-circuits, so the channel type is not mapped at all while the all-channels
        // filter is on.
        return channelFilterRepository.isActiveAllChannelFilter() || channelFilterRepository.isActiveChannelFilter(mapChannelType(channel.getChannelType()));
    }

    private ChannelFilterOption mapChannelType(ChannelType channelType) {
        // Calls and SMS share the PHONE option, and any other type maps to UNKNOWN. A null type
        // throws NullPointerException from the switch.
        switch (channelType) {
            case CALL:
            case SMS:
                return ChannelFilterOption.PHONE;
            case EMAIL:
                return ChannelFilterOption.EMAIL;
            case WHATSAPP:
                return ChannelFilterOption.WHATSAPP;
        }
        return ChannelFilterOption.UNKNOWN;
    }
}
