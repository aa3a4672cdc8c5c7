/*
 * Store of per-contact scores, with single, batch and paged reads plus a cache refresh.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.ContactScore;

import java.util.List;

public interface ContactScoreRepository{


	long insert(ContactScore contactScore);

	/**
	 * Returns one generated id for each inserted score.
	 */
	List<Long> insertAll(List<ContactScore> contactScoreList);

	void delete(ContactScore contactScore);

	void updateAll(List<ContactScore> contactScoreList);

	List<ContactScore> getAll();

	ContactScore loadById(long id);

	ContactScore findByContactId(long id);

	void refreshCache();

	/**
	 * Returns at most limit scores, skipping the first offset.
	 */
	List<ContactScore> getPaged(int limit, int offset);
}
