/*
 * Supplies the call-channel ChannelStore: it keeps the AlgorithmRepository and
 * ChannelInteractionRepository given at construction and passes both to a new
 * CallChannelMfuInteractionDataSource each time the protocol is requested.
 */
package com.allelor.data.algorithm;

import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelMfuInteractionProtocol;
import com.allelor.usecase.algorithm.ChannelStore;
import com.allelor.usecase.algorithm.score.CallChannelMfuInteractionDataSource;
import com.allelor.usecase.channel.ChannelInteractionRepository;

public class CallChannelRepositoryStore implements ChannelStore {

    private final AlgorithmRepository repository;
    private final ChannelInteractionRepository channelInteractionRepository;

    /**
     * Package-private, so instances come from code in this package, such as
     * ChannelRepositoryStoreFactory for the CALL type.
     */
    CallChannelRepositoryStore(AlgorithmRepository repository, ChannelInteractionRepository channelInteractionRepository){

        this.repository = repository;
        this.channelInteractionRepository = channelInteractionRepository;
    }
    @Override
    public ChannelMfuInteractionProtocol channelMfuInteractionRepository() {
        return new CallChannelMfuInteractionDataSource(repository, channelInteractionRepository);
    }
}
