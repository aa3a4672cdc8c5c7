/*
 * Adds the value from IncomingTotalCallsAndSmsUsecase to the outgoing calls-and-SMS total from
 * OutgoingTotalCallsAndSmsUsecase and emits one Integer sum per zipped pair. execute() is called
 * on both when createObservable runs, and an error in either fails the sum.
 * OutgoingRatioCallsAndSmsUsecase and SaveInteractionStatsUsecase both consume this total.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class TotalCallsAndSmsUsecase extends Usecase<Integer> {

    private final IncomingTotalCallsAndSmsUsecase incomingTotalCallsAndSmsUsecase;
    private final OutgoingTotalCallsAndSmsUsecase outgoingTotalCallsAndSmsUsecase;

    public TotalCallsAndSmsUsecase(ThreadScheduler subscribeScheduler,
                                   ThreadScheduler observeScheduler,
                                   IncomingTotalCallsAndSmsUsecase incomingTotalCallsAndSmsUsecase,
                                   OutgoingTotalCallsAndSmsUsecase outgoingTotalCallsAndSmsUsecase) {
        super(subscribeScheduler, observeScheduler);
        this.incomingTotalCallsAndSmsUsecase = incomingTotalCallsAndSmsUsecase;
        this.outgoingTotalCallsAndSmsUsecase = outgoingTotalCallsAndSmsUsecase;
    }

    @Override
    protected Observable<Integer> createObservable() {
        // For 5 incoming and 3 outgoing it emits 8.
        return Observable.zip(incomingTotalCallsAndSmsUsecase.execute(), outgoingTotalCallsAndSmsUsecase.execute(),
                (totalIncoming, totalOutgoing) -> totalIncoming + totalOutgoing);
    }
}
