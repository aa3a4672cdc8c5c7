/*
 * Gives the favorite term of the position score, which is W4 times a 1 or 0 favorite flag.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.algorithm.AlgorithmRepository;

public class FavoriteContactScoreUsecase {

    private final AlgorithmRepository repository;
    private final FavoriteContactUsecase favoriteContactUsecase;

    public FavoriteContactScoreUsecase(AlgorithmRepository algorithmRepository,
            FavoriteContactUsecase favoriteContactUsecase) {
        this.favoriteContactUsecase = favoriteContactUsecase;
        this.repository = algorithmRepository;
    }

    public double execute() {

        // A zero weight returns before the favorite repository is queried.
        if (repository.getW4() == 0) {
            return 0;
        }

        return repository.getW4() * favoriteContactUsecase.execute();
    }
}
