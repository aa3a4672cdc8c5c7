/*
 * Provides the third-party interaction data source behind the ChannelStore interface: the
 * package-private constructor stores two repositories, which are handed to a new
 * ThirdPartyChannelMfuInteractionDataSource whenever one is requested.
 */
package com.allelor.data.algorithm;

import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelMfuInteractionProtocol;
import com.allelor.usecase.algorithm.ChannelStore;
import com.allelor.usecase.algorithm.score.ThirdPartyChannelMfuInteractionDataSource;
import com.allelor.usecase.channel.ChannelInteractionRepository;

public class ThirdPartyChannelRepositoryStore implements ChannelStore {
    private final AlgorithmRepository repository;
    private final ChannelInteractionRepository channelInteractionRepository;

    ThirdPartyChannelRepositoryStore(AlgorithmRepository repository, ChannelInteractionRepository channelInteractionRepository) {
        this.repository = repository;
        this.channelInteractionRepository = channelInteractionRepository;
    }

    @Override
    public ChannelMfuInteractionProtocol channelMfuInteractionRepository() {
        // Builds a new data source on every call and caches nothing, so each caller gets its own
        // instance over the same two repositories.
        return new ThirdPartyChannelMfuInteractionDataSource(this.repository, channelInteractionRepository);
    }
}
