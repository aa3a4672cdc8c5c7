/*
 * Measures how recently one channel was used, as a fraction of the span between the repository's
 * reference time and its last update. The channel's last interaction time is read from the
 * interaction repository on each call, and both spans are measured from the same reference time.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.channel.ChannelInteractionRepository;

public class LruUsecase {

    private final AlgorithmRepository algorithmRepository;
    private final Channel channel;
    private final ChannelInteractionRepository channelInteractionRepository;

    public LruUsecase(AlgorithmRepository algorithmRepository,
            ChannelInteractionRepository channelInteractionRepository,
            Channel channel) {
        this.algorithmRepository = algorithmRepository;
        this.channelInteractionRepository = channelInteractionRepository;
        this.channel = channel;
    }

    /**
     * LRU = (LastInteraction - ReferenceTime) / (LastUpdate - ReferenceTime),
     * or 0 when either difference is not positive.
     */
    public double execute() {

        {
            // Example: a reference of 1000, a last interaction of 2000 and a last update of 3000
            // give 1000 / 2000 = 0.5. An interaction at or before the reference returns 0 before
            // the last update is read.
            final double lastInteraction = getLastInteraction() - algorithmRepository.getReferenceTime();

            if (lastInteraction <= 0) {
                return 0;
            }

            final double referenceTime =
                    algorithmRepository.getLastUpdate() - algorithmRepository.getReferenceTime();

            if (referenceTime <= 0) {
                return 0;
            }

            return lastInteraction / referenceTime;
        }
    }

    private long getLastInteraction() {
        final ChannelInteraction channelInteraction
                = channelInteractionRepository.findByChannelId(channel.getId());
        return channelInteraction.getLastInteraction();
    }
}
