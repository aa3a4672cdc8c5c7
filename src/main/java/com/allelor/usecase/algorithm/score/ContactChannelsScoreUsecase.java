/*
 * Supplies a contact's channel term for the position score by passing through the maximum channel
 * score computed by the wrapped usecase.
 */
package com.allelor.usecase.algorithm.score;

public class ContactChannelsScoreUsecase {

    private final ChannelsMaxScoreUsecase channelsMaxScoreUsecase;

    public ContactChannelsScoreUsecase(ChannelsMaxScoreUsecase channelsMaxScoreUsecase) {
        this.channelsMaxScoreUsecase = channelsMaxScoreUsecase;
    }

    public double execute() {
        return channelsMaxScoreUsecase.execute();
    }
}
