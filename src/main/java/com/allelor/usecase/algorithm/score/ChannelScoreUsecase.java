/*
 * Combines a channel's recency and frequency scores by adding the LRU and MFU results; the W1 and
 * W2 weights are applied inside those two usecases, not here.
 */
package com.allelor.usecase.algorithm.score;

public class ChannelScoreUsecase {

    private final LruScoreUsecase lruScoreUsecase;
    private final MfuScoreUsecase mfuScoreUsecase;

    public ChannelScoreUsecase(LruScoreUsecase lruScoreUsecase, MfuScoreUsecase mfuScoreUsecase) {
        this.lruScoreUsecase = lruScoreUsecase;
        this.mfuScoreUsecase = mfuScoreUsecase;
    }

    public double execute() {

        // W1 * LRU + W2 * MFU
        return lruScoreUsecase.execute() + mfuScoreUsecase.execute();
    }
}
