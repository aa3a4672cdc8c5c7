/*
 * Factory for the per-channel and per-contact score calculators that the persist use cases call,
 * one new object per channel or contact. Each returned object's execute() yields a double.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.algorithm.score.ChannelScoreUsecase;
import com.allelor.usecase.algorithm.score.ContactPositionScoreUsecase;
import com.allelor.usecase.algorithm.score.DeNormalizedMfuUsecase;

import java.util.List;

/*
				Interface for Creation of Execution Object (for Execution of adaptive Algorithm)
 */
public interface AlgorithmFactory {


	/**
	 * PersistChannelsScoreUsecase calls this once for each channel of each contact.
	 */
	ChannelScoreUsecase provideChannelScoreUsecase(Channel channel);

	/**
	 * Receives the contact id together with that contact's channels from
	 * ChannelRepository.findByContactId.
	 */
	ContactPositionScoreUsecase provideContactPositionScoreUsecase(long contactId, List<Channel> channels);

	/**
	 * PersistContactTotalInteractionsUsecase sums the results of these over all channels.
	 */
	DeNormalizedMfuUsecase provideDeNormalizedMfuUsecase(Channel channel);
}
