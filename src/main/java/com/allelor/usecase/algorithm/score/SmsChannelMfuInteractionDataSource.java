/*
 * Computes the SMS-channel interaction score for MFU from the channel's stored outgoing, read
 * incoming and new incoming counts, scaled by K2 with the a2 coefficients from the algorithm
 * repository.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelMfuInteractionProtocol;
import com.allelor.usecase.channel.ChannelInteractionRepository;

public class SmsChannelMfuInteractionDataSource implements ChannelMfuInteractionProtocol {

    private final AlgorithmRepository repository;
    private final ChannelInteractionRepository channelInteractionRepository;

    public SmsChannelMfuInteractionDataSource(AlgorithmRepository algorithmRepository,
            ChannelInteractionRepository channelInteractionRepository) {
        this.repository = algorithmRepository;
        this.channelInteractionRepository = channelInteractionRepository;
    }

    @Override
    public double execute(Channel channel) {
        final ChannelInteraction channelInteraction
                = channelInteractionRepository.findByChannelId(channel.getId());

        // Example: K2 = 2, a21 = 1 and a22 = 0.5 with OUT = 4, IN_READ = 2 and IN_NEW = 2 give 2 *
        // (4 + 1 + 1) = 12; both incoming counts are multiplied by a22.
        double k = repository.getK2();
        double a1 = repository.getA21();

        // K2 * (a21 * OUT + a22 * IN_READ + a22 * IN_NEW)
        return k * (a1 * (double) channelInteraction.getOut()
                + repository.getA22() * (double) channelInteraction.getInRead()
                + repository.getA22() * (double) channelInteraction.getInNew());
    }
}
