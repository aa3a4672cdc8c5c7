/*
 * Computes the friend-channel interaction score for MFU from the channel's stored outgoing and
 * read incoming counts, using K4 and the a4 coefficients; new incoming counts are not used.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelMfuInteractionProtocol;
import com.allelor.usecase.channel.ChannelInteractionRepository;

public class FriendChannelMfuInteractionDataSource implements ChannelMfuInteractionProtocol {

    private final AlgorithmRepository repository;
    private final ChannelInteractionRepository channelInteractionRepository;

    public FriendChannelMfuInteractionDataSource(AlgorithmRepository algorithmRepository,
            ChannelInteractionRepository channelInteractionRepository) {
        this.repository = algorithmRepository;
        this.channelInteractionRepository = channelInteractionRepository;
    }

    @Override
    public double execute(Channel channel) {
        final ChannelInteraction channelInteraction
                = channelInteractionRepository.findByChannelId(channel.getId());

        // Unlike the other channel formulas, this one has a constant a40, so a channel with no
        // interactions still scores K4 * a40. Example: K4 = 2, a40 = 0.5, a41 = 1, a42 = 0.5, OUT
        // = 3 and IN_READ = 2 give 2 * (0.5 + 3 + 1) = 9.
        double k = repository.getK4();
        double a40 = repository.getA40();
        double a41 = repository.getA41();
        double out = (double) channelInteraction.getOut();
        double a42 = repository.getA42();

        //  K4 * (a4_0 + a4_1 * OUT + a4_2 * IN_READ)
        return k * (a40 + a41 * out + a42 * (double) channelInteraction.getInRead());
    }
}
