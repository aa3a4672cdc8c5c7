/*
 * Computes the third-party-channel interaction score for MFU from the channel's stored outgoing,
 * read incoming and new incoming counts, scaled by K3 with the a3 coefficients from the algorithm
 * repository.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelMfuInteractionProtocol;
import com.allelor.usecase.channel.ChannelInteractionRepository;

public class ThirdPartyChannelMfuInteractionDataSource implements ChannelMfuInteractionProtocol {

    private final AlgorithmRepository repository;
    private final ChannelInteractionRepository channelInteractionRepository;

    public ThirdPartyChannelMfuInteractionDataSource(AlgorithmRepository algorithmRepository,
            ChannelInteractionRepository channelInteractionRepository) {
        this.repository = algorithmRepository;
        this.channelInteractionRepository = channelInteractionRepository;
    }

    @Override
    public double execute(Channel channel) {
        final ChannelInteraction channelInteraction
                = channelInteractionRepository.findByChannelId(channel.getId());

        // Example: K3 = 0.5, a31 = 2 and a32 = 1 with OUT = 3, IN_READ = 1 and IN_NEW = 3 give 0.5
        // * (6 + 1 + 3) = 5; both incoming counts are multiplied by a32.
        double k = repository.getK3();
        double a1 = repository.getA31();

        // K3 * (a31 * OUT + a32 * IN_READ + a32 * IN_NEW)
        return k * (a1 * (double) channelInteraction.getOut()
                + repository.getA32() * (double) channelInteraction.getInRead()
                + repository.getA32() * (double) channelInteraction.getInNew());
    }
}
