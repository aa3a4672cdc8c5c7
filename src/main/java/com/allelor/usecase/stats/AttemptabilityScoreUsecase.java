/*
 * Turns the outgoing unsuccessful ratio from OutgoingUnsuccessfulRatioCallsUsecase into a score by
 * subtracting it from 1, so a lower ratio gives a higher score. This score, together with the
 * availability score, drives the effectiveness state, category and score use cases.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class AttemptabilityScoreUsecase extends Usecase<Float> {

    private final OutgoingUnsuccessfulRatioCallsUsecase outgoingUnsuccessfulRatioCallsUsecase;

    public AttemptabilityScoreUsecase(ThreadScheduler mainThreadScheduler,
                                      ThreadScheduler poolThreadScheduler,
                                      OutgoingUnsuccessfulRatioCallsUsecase outgoingUnsuccessfulRatioCallsUsecase) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.outgoingUnsuccessfulRatioCallsUsecase = outgoingUnsuccessfulRatioCallsUsecase;
    }

    @Override
    protected Observable<Float> createObservable() {
        // Example: a ratio of 0.25 maps to 0.75. A ratio between 0 and 1 gives a score between 0
        // and 1, but no clamping is done here.
        return outgoingUnsuccessfulRatioCallsUsecase.execute()
                .map((outgoingUnsuccessfulCallsWithSmsRatio) -> 1f - outgoingUnsuccessfulCallsWithSmsRatio);
    }
}
