/*
 * Produces the contact-creation term of the position score, which is W0 times the CRU value.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.algorithm.AlgorithmRepository;

public class ContactCreatedScoreUsecase {

    private final CruUsecase cruUsecase;
    private final AlgorithmRepository repository;

    public ContactCreatedScoreUsecase(CruUsecase cruUsecase, AlgorithmRepository repository) {
        this.cruUsecase = cruUsecase;
        this.repository = repository;
    }

    public double execute() {

        // A zero weight returns early, so the contact record is not loaded for CRU at all.
        if (repository.getW0() == 0) {
            return 0;
        }

        return repository.getW0() * cruUsecase.execute();
    }
}
