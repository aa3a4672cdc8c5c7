/*
 * Computes the fraction of all calls and SMS that are outgoing by zipping the outgoing total with
 * the combined total and dividing. Observable.zip pairs the nth emission of each source, so one
 * emission from each yields one ratio, and an error in either source ends the stream.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OutgoingRatioCallsAndSmsUsecase extends Usecase<Float> {

    private final OutgoingTotalCallsAndSmsUsecase outgoingTotalCallsAndSmsUsecase;
    private final TotalCallsAndSmsUsecase totalCallsAndSmsUsecase;

    public OutgoingRatioCallsAndSmsUsecase(ThreadScheduler subscribeScheduler,
                                           ThreadScheduler observeScheduler,
                                           OutgoingTotalCallsAndSmsUsecase outgoingTotalCallsAndSmsUsecase,
                                           TotalCallsAndSmsUsecase totalCallsAndSmsUsecase) {
        super(subscribeScheduler, observeScheduler);
        this.outgoingTotalCallsAndSmsUsecase = outgoingTotalCallsAndSmsUsecase;
        this.totalCallsAndSmsUsecase = totalCallsAndSmsUsecase;
    }

    @Override
    protected Observable<Float> createObservable() {
        return Observable.zip(outgoingTotalCallsAndSmsUsecase.execute(), totalCallsAndSmsUsecase.execute(),
                (totalOutgoing, totalCalls) -> {
                    // Guards a zero total, returning 0 rather than NaN or infinity from a zero
                    // divisor.
                    if (totalCalls == 0) {
                        return 0f;
                    }

                    // For 6 outgoing of 10 in total: 6f / 10f = 0.6.
                    return (float) totalOutgoing / (float) totalCalls;
                });
    }
}
