/*
 * Combines the incoming and outgoing unsuccessful ratios into one efficiency score, 1 minus their
 * average. It is one of the three scores EffectivenessScoreUsecase chooses between.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class EfficiencyScoreUsecase extends Usecase<Float> {

    private final IncomingUnsuccessfulRatioCallsUsecase incomingUnsuccessfulRatioCallsUsecase;
    private final OutgoingUnsuccessfulRatioCallsUsecase outgoingUnsuccessfulRatioCallsUsecase;

    public EfficiencyScoreUsecase(ThreadScheduler mainThreadScheduler,
                                  ThreadScheduler poolThreadScheduler,
                                  IncomingUnsuccessfulRatioCallsUsecase incomingUnsuccessfulRatioCallsUsecase,
                                  OutgoingUnsuccessfulRatioCallsUsecase outgoingUnsuccessfulRatioCallsUsecase) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.incomingUnsuccessfulRatioCallsUsecase = incomingUnsuccessfulRatioCallsUsecase;
        this.outgoingUnsuccessfulRatioCallsUsecase = outgoingUnsuccessfulRatioCallsUsecase;
    }

    @Override
    protected Observable<Float> createObservable() {
        return Observable.zip(
                incomingUnsuccessfulRatioCallsUsecase.execute(),
                outgoingUnsuccessfulRatioCallsUsecase.execute(),
                (f1, f2) -> 1f - (f1 + f2) / 2
        );
    }
}
