/*
 * Computes the share of outgoing calls that were unsuccessful, zipping the unsuccessful and total
 * outgoing counts from CallsRepository and dividing them as floats.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OutgoingUnsuccessfulRatioCallsUsecase extends Usecase<Float> {

    private final CallsRepository callsRepository;

    public OutgoingUnsuccessfulRatioCallsUsecase(ThreadScheduler subscribeScheduler,
                                                 ThreadScheduler observeScheduler,
                                                 CallsRepository callsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.callsRepository = callsRepository;
    }

    @Override
    protected Observable<Float> createObservable() {
        return Observable.zip(callsRepository.getUnsuccessfulOutgoingCallsCount(), callsRepository.getTotalOfAllOutgoingCalls(),
                (totalUnsuccessfulOutgoing, totalOutgoing) -> {
                    // No outgoing calls yields 0 rather than NaN from a zero divisor.
                    if (totalOutgoing == 0) {
                        return 0.0f;
                    }
                    // For 2 unsuccessful of 8 outgoing: 2f / 8f = 0.25.
                    return (float) totalUnsuccessfulOutgoing / (float) totalOutgoing;
                });
    }
}
