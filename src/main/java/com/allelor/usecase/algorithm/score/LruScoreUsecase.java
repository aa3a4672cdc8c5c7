/*
 * Gives the weighted recency term of a channel score, which is W1 times LRU.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.algorithm.AlgorithmRepository;

public class LruScoreUsecase {

    private final LruUsecase lruUsecase;
    private final AlgorithmRepository repository;

    public LruScoreUsecase(LruUsecase lruUsecase, AlgorithmRepository algorithmRepository) {
        this.lruUsecase = lruUsecase;
        this.repository = algorithmRepository;
    }

    public double execute() {

        // A zero weight returns early, so the channel's interaction record is not loaded.
        if (repository.getW1() == 0) {
            return 0;
        }

        return repository.getW1() * lruUsecase.execute();
    }
}
