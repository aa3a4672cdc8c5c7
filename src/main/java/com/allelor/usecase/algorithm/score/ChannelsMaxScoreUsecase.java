/*
 * Picks the highest score from the list of channel scores supplied at construction.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.algorithm.ChannelScore;

import java.util.List;

public class ChannelsMaxScoreUsecase {

    private final List<ChannelScore> channelScores;

    public ChannelsMaxScoreUsecase(List<ChannelScore> channelScores) {
        this.channelScores = channelScores;
    }

    public double execute() {

        // Because the search starts at 0, an empty list, or one whose scores are all 0 or
        // negative, yields 0; for example, scores 0.3, 0.8 and 0.5 give 0.8.
        double max = 0;
        for (ChannelScore channelScore : channelScores) {
            if (channelScore.getScore() > max) {
                max = channelScore.getScore();
            }
        }

        return max;
    }
}
