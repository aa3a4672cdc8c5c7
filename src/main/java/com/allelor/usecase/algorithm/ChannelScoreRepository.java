/*
 * Store of channel scores. Rows are keyed by the score's own id, by the channel id they belong to,
 * or by channel data and type.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.ChannelScore;
import com.allelor.entities.channel.ChannelType;

import java.util.List;

public interface ChannelScoreRepository {
	long insert(ChannelScore channelScore);

	/**
	 * Returns one generated id for each inserted row.
	 */
	List<Long> insertAll(List<ChannelScore> channelScores);

	void delete(ChannelScore channelScore);

	void updateAll(List<ChannelScore> channelScoreList);

	List<ChannelScore> getAll();

	ChannelScore loadById(long id);

	double findScoreByData(String data, ChannelType channelType);

	/**
	 * Looked up by ContactDefaultChannelUsecase for each filtered channel.
	 */
	ChannelScore findByChannelId(long id);

}
