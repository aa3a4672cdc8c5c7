/*
 * Normalizes a channel's weighted interaction score by dividing it by the repository's total
 * interaction count, so channels are compared as shares of all interactions.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelMfuInteractionProtocol;

public class MfuUsecase {

    private final AlgorithmRepository algorithmRepository;
    private final ChannelMfuInteractionProtocol channelInteractionProtocol;
    private final Channel channel;

    public MfuUsecase(AlgorithmRepository algorithmRepository,
            ChannelMfuInteractionProtocol channelInteractionProtocol,
            Channel channel) {
        this.algorithmRepository = algorithmRepository;
        this.channelInteractionProtocol = channelInteractionProtocol;
        this.channel = channel;
    }

    /**
     * MFU = weighted channel interactions / total interactions
     */
    public double execute() {

        {
            // Example: a call-channel score of 12 with 48 total interactions gives 0.25. The
            // channel-specific formula comes from whichever protocol implementation was injected.
            return channelInteractionProtocol.execute(channel)
                    / algorithmRepository.getTotalInteractions();
        }
    }
}
