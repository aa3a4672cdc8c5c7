/*
 * Computes an availability score as 1 minus the incoming unsuccessful ratio from
 * IncomingUnsuccessfulRatioCallsUsecase. It and AttemptabilityScoreUsecase feed the effectiveness
 * state, category and score use cases, which band the score into three ranges.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class AvailabilityScoreUsecase extends Usecase<Float> {

    private final IncomingUnsuccessfulRatioCallsUsecase incomingUnsuccessfulRatioCallsUsecase;

    public AvailabilityScoreUsecase(ThreadScheduler mainThreadScheduler,
                                    ThreadScheduler poolThreadScheduler,
                                    IncomingUnsuccessfulRatioCallsUsecase incomingUnsuccessfulRatioCallsUsecase) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.incomingUnsuccessfulRatioCallsUsecase = incomingUnsuccessfulRatioCallsUsecase;
    }

    @Override
    protected Observable<Float> createObservable() {
        // Example: a ratio of 0.4 becomes 0.6. The subtraction is applied to every emitted ratio
        // without clamping, so the result lies in 0..1 only if the input does.
        return incomingUnsuccessfulRatioCallsUsecase.execute()
                .map((incomingUnsuccessfulCallsWithSmsRatio) -> 1f - incomingUnsuccessfulCallsWithSmsRatio);
    }
}
