/*
 * Maps a ViewMode to one of three channel score stores. The stores are injected once, and each
 * call returns the matching instance unchanged.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.settings.ViewMode;

public class GetChannelScoreRepositoryUsecase {

	private final ChannelScoreRepository adaptiveChannelScoreRepository;
	private final ChannelScoreRepository popularChannelScoreRepository;
	private final ChannelScoreRepository recentChannelScoreRepository;

	public GetChannelScoreRepositoryUsecase(
			ChannelScoreRepository adaptiveChannelScoreRepository,
			ChannelScoreRepository popularChannelScoreRepository,
			ChannelScoreRepository recentChannelScoreRepository) {
		this.adaptiveChannelScoreRepository = adaptiveChannelScoreRepository;
		this.popularChannelScoreRepository = popularChannelScoreRepository;
		this.recentChannelScoreRepository = recentChannelScoreRepository;
	}

	/**
	 * PL returns the adaptive store, IL the popular store and LRU the recent store. Any other
	 * constant reaches the default branch and throws IllegalArgumentException. A null viewMode
	 * throws NullPointerException from the switch itself.
	 */
	public ChannelScoreRepository execute(ViewMode viewMode) {
		switch (viewMode) {
			case PL: return adaptiveChannelScoreRepository;
			case IL: return popularChannelScoreRepository;
			case LRU: return recentChannelScoreRepository;
			default: throw new IllegalArgumentException("Wrong ViewMode argument: " + viewMode);
		}
	}
}
