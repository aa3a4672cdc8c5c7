/*
 * Computes the call-channel interaction score used by the MFU calculation. It looks up the
 * channel's stored interaction counts and combines them with K1 and the A11, A12 and A13
 * coefficients read from the algorithm repository.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelMfuInteractionProtocol;
import com.allelor.usecase.channel.ChannelInteractionRepository;

public class CallChannelMfuInteractionDataSource implements ChannelMfuInteractionProtocol {

    private final AlgorithmRepository repository;
    private final ChannelInteractionRepository channelInteractionRepository;

    public CallChannelMfuInteractionDataSource(AlgorithmRepository algorithmRepository,
            ChannelInteractionRepository channelInteractionRepository) {
        this.repository = algorithmRepository;
        this.channelInteractionRepository = channelInteractionRepository;
    }

    @Override
    public double execute(Channel channel) {
        final ChannelInteraction channelInteraction
                = channelInteractionRepository.findByChannelId(channel.getId());

        // Example: K1 = 2, A11 = 1, A12 = 0.5, A13 = 0.25 with OUT = 4, IN_READ = 2 and IN_NEW = 4
        // gives 2 * (4 + 1 + 1) = 12.
        double k = repository.getK1();
        double a1 = repository.getA11();

        // K1 * (A11 * OUT + A12 * IN_READ + A13 * IN_NEW)
        return k * (a1 * (double) channelInteraction.getOut()
                + repository.getA12() * (double) channelInteraction.getInRead()
                + repository.getA13() * (double) channelInteraction.getInNew());
    }
}
