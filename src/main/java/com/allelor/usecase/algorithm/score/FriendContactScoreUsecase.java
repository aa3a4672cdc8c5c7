/*
 * Gives the friend term of the position score, which is W4 times a 1 or 0 friend flag; it shares
 * W4 with the favorite term.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.algorithm.AlgorithmRepository;

public class FriendContactScoreUsecase {

    private final AlgorithmRepository repository;
    private final FriendContactUsecase friendContactUsecase;

    public FriendContactScoreUsecase(AlgorithmRepository algorithmRepository,
            FriendContactUsecase friendContactUsecase) {
        this.friendContactUsecase = friendContactUsecase;
        this.repository = algorithmRepository;
    }

    public double execute() {

        // A zero weight returns before the relation repository is queried.
        if (repository.getW4() == 0) {
            return 0;
        }
        return repository.getW4() * (double) friendContactUsecase.execute();
    }
}
