/*
 * Chooses, among the given channels, the one with the highest stored score, then returns that
 * channel's latest log entry through ReadLatestChannelLogUsecase.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.algorithm.ChannelScore;
import com.allelor.entities.algorithm.Score;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelLog;
import com.allelor.usecase.algorithm.ChannelScoreRepository;

import java.util.List;

public class FindMaxContactChannelScoreUsecase {

    private final ChannelScoreRepository channelScoreRepository;
    private final ReadLatestChannelLogUsecase readLatestChannelLogUsecase;
    private final List<Channel> channels;

    public FindMaxContactChannelScoreUsecase(ChannelScoreRepository channelScoreRepository, ReadLatestChannelLogUsecase readLatestChannelLogUsecase, List<Channel> channels) {
        this.channelScoreRepository = channelScoreRepository;
        this.readLatestChannelLogUsecase = readLatestChannelLogUsecase;
        this.channels = channels;
    }

    public ChannelLog execute() {
        Channel maxScoreChannel = null;
        // Starting at -1 with a strict > means channels without a score are skipped and ties keep
        // the earliest channel: for scores 0.4, 0.7, 0.7 the second channel wins.
        double score = -1;
        for (Channel channel : channels) {
            Score channelScore = getScore(channel);
            if (channelScore != null && channelScore.getScore() > score) {
                maxScoreChannel = channel;
                score = channelScore.getScore();
            }
        }
        // If channels is empty, or no score exceeds -1, maxScoreChannel is still null when it is
        // passed on.
        return readLatestChannelLogUsecase.execute(maxScoreChannel);
    }

    private ChannelScore getScore(Channel channel) {
        return channelScoreRepository.findByChannelId(channel.getId());
    }
}
