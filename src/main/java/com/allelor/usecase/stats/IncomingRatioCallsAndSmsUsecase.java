/*
 * Computes the incoming share of all communication by dividing the incoming calls-plus-SMS count
 * by the overall calls-plus-SMS total. Both counts come from other use cases and are zipped, so
 * one ratio is emitted per pair of counts.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class IncomingRatioCallsAndSmsUsecase extends Usecase<Float> {

    private final IncomingTotalCallsAndSmsUsecase incomingTotalCallsAndSmsUsecase;
    private final TotalCallsAndSmsUsecase totalCallsAndSmsUsecase;

    public IncomingRatioCallsAndSmsUsecase(ThreadScheduler mainThreadScheduler,
                                           ThreadScheduler poolThreadScheduler,
                                           IncomingTotalCallsAndSmsUsecase incomingTotalCallsAndSmsUsecase,
                                           TotalCallsAndSmsUsecase totalCallsAndSmsUsecase) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.incomingTotalCallsAndSmsUsecase = incomingTotalCallsAndSmsUsecase;
        this.totalCallsAndSmsUsecase = totalCallsAndSmsUsecase;
    }

    @Override
    protected Observable<Float> createObservable() {
        return Observable.zip(
                incomingTotalCallsAndSmsUsecase.execute(),
                totalCallsAndSmsUsecase.execute(),
                (integer, integer2) -> integer2 == 0 ? 0 : (float) integer / (float) integer2
        );
    }
}
