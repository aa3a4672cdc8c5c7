package com.allelor.usecase.channel;

import com.allelor.entities.algorithm.ChannelInteraction;

/**
 * Reads a channel interaction from the device for given channel data and a last-contacted value.
 */
public interface DeviceChannelInteractionsRepository {
    ChannelInteraction fetchFromDevice(String channelDate, long lastContacted);
}
