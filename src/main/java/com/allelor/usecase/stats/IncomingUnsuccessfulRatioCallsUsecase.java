/*
 * Computes the share of incoming calls that were unsuccessful, as a float, by zipping two counts
 * from CallsRepository and dividing them inside the combiner.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class IncomingUnsuccessfulRatioCallsUsecase extends Usecase<Float> {

    private final CallsRepository callsRepository;

    public IncomingUnsuccessfulRatioCallsUsecase(ThreadScheduler subscribeScheduler,
                                                 ThreadScheduler observeScheduler,
                                                 CallsRepository callsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.callsRepository = callsRepository;
    }

    @Override
    protected Observable<Float> createObservable() {
        return Observable.zip(callsRepository.getUnsuccessfulIncomingCallsCount(), callsRepository.getTotalOfAllIncomingCalls(),
                (totalUnsuccessfulIncoming, totalIncoming) -> {
                    // An empty incoming call log yields 0 instead of the NaN that 0f / 0f would
                    // produce.
                    if (totalIncoming == 0) {
                        return 0.0f;
                    }
                    // Both counts are cast to float first, so 3 unsuccessful of 4 incoming gives
                    // 0.75 rather than a truncated whole-number quotient.
                    return (float) totalUnsuccessfulIncoming / (float) totalIncoming;
                });
    }
}
