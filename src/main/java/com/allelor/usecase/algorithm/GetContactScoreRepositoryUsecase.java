/*
 * Maps a ViewMode to one of three contact score stores, following the same pattern as
 * GetChannelScoreRepositoryUsecase. The same instance is returned on every call for a given mode.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.settings.ViewMode;

public class GetContactScoreRepositoryUsecase {

	private final ContactScoreRepository adaptiveContactScoreRepository;
	private final ContactScoreRepository popularContactScoreRepository;
	private final ContactScoreRepository recentContactScoreRepository;

	public GetContactScoreRepositoryUsecase(
			ContactScoreRepository adaptiveContactScoreRepository,
			ContactScoreRepository popularContactScoreRepository,
			ContactScoreRepository recentContactScoreRepository) {
		this.adaptiveContactScoreRepository = adaptiveContactScoreRepository;
		this.popularContactScoreRepository = popularContactScoreRepository;
		this.recentContactScoreRepository = recentContactScoreRepository;
	}

	/**
	 * PL returns the adaptive store, IL the popular store and LRU the recent store. Any other
	 * value throws IllegalArgumentException, and a null argument throws NullPointerException when
	 * the switch runs.
	 */
	public ContactScoreRepository execute(ViewMode viewMode) {
		switch (viewMode) {
			case PL: return adaptiveContactScoreRepository;
			case IL: return popularContactScoreRepository;
			case LRU: return recentContactScoreRepository;
			default: throw new IllegalArgumentException("Wrong ViewMode argument: " + viewMode);
		}
	}
}
