/*
 * Maps a ViewMode to one of three default contact channel stores. PersistContactFiltersUsecase
 * pairs it with GetChannelScoreRepositoryUsecase for the same mode, so each mode's default
 * channels are chosen from that mode's scores and written to that mode's store.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.settings.ViewMode;
import com.allelor.usecase.channel.DefaultContactChannelRepository;

public class GetDefaultContactChannelRepositoryUsecase {

	private final DefaultContactChannelRepository adaptiveDefaultContactChannelRepository;
	private final DefaultContactChannelRepository popularDefaultContactChannelRepository;
	private final DefaultContactChannelRepository recentDefaultContactChannelRepository;

	public GetDefaultContactChannelRepositoryUsecase(
			DefaultContactChannelRepository adaptiveDefaultContactChannelRepository,
			DefaultContactChannelRepository popularDefaultContactChannelRepository,
			DefaultContactChannelRepository recentDefaultContactChannelRepository) {
		this.adaptiveDefaultContactChannelRepository = adaptiveDefaultContactChannelRepository;
		this.popularDefaultContactChannelRepository = popularDefaultContactChannelRepository;
		this.recentDefaultContactChannelRepository = recentDefaultContactChannelRepository;
	}

	/**
	 * PL returns the adaptive store, IL the popular store and LRU the recent store. Any other
	 * constant throws IllegalArgumentException naming the value, and null fails in the switch with
	 * a NullPointerException.
	 */
	public DefaultContactChannelRepository execute(ViewMode viewMode) {
		switch (viewMode) {
			case PL: return adaptiveDefaultContactChannelRepository;
			case IL: return popularDefaultContactChannelRepository;
			case LRU: return recentDefaultContactChannelRepository;
			default: throw new IllegalArgumentException("Wrong ViewMode argument: " + viewMode);
		}
	}
}
