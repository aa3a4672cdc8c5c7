/*
 * Gives the weighted frequency term of a channel score, which is W2 times MFU.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.algorithm.AlgorithmRepository;

public class MfuScoreUsecase {

    private final MfuUsecase mfuUsecase;
    private final AlgorithmRepository repository;

    public MfuScoreUsecase(MfuUsecase mfuUsecase, AlgorithmRepository repository) {
        this.mfuUsecase = mfuUsecase;
        this.repository = repository;
    }

    public double execute() {

        // W2 * MFU (most frequently used score of the channel)
        if (repository.getW2() == 0) {
            // With W2 at 0, neither the channel formula nor the total interaction count is read.
            return 0;
        }

        return repository.getW2() * mfuUsecase.execute();
    }
}
