/*
 * Returns the raw weighted interaction score of one channel from the injected protocol. Unlike
 * MfuUsecase, it does not divide by the total interaction count, so the value is not scaled
 * against other channels.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.algorithm.ChannelMfuInteractionProtocol;

public class DeNormalizedMfuUsecase {

    private final ChannelMfuInteractionProtocol channelMfuInteractionProtocol;
    private final Channel channel;

    public DeNormalizedMfuUsecase(ChannelMfuInteractionProtocol channelMfuInteractionProtocol,
            Channel channel) {
        this.channelMfuInteractionProtocol = channelMfuInteractionProtocol;
        this.channel = channel;
    }

    public double execute() {
        return channelMfuInteractionProtocol.execute(channel);
    }
}
