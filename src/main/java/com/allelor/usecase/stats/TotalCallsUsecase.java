/*
 * Sums the incoming and outgoing call counts from CallsRepository, without SMS, and emits the
 * total once both counts have been zipped together; an error from either count fails the result.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class TotalCallsUsecase extends Usecase<Integer> {

    private final CallsRepository callsRepository;

    public TotalCallsUsecase(ThreadScheduler subscribeScheduler,
                             ThreadScheduler observeScheduler,
                             CallsRepository callsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.callsRepository = callsRepository;
    }

    @Override
    protected Observable<Integer> createObservable() {
        // For 12 incoming and 9 outgoing calls it emits 21.
        return Observable.zip(callsRepository.getTotalOfAllIncomingCalls(), callsRepository.getTotalOfAllOutgoingCalls(),
                (totalIncoming, totalOutgoing) -> totalIncoming + totalOutgoing);
    }
}
