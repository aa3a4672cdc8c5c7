/*
 * Adds the outgoing call count from CallsRepository to the outgoing SMS count from SmsRepository
 * and emits the sum as an Integer. Observable.zip waits until both sources have emitted, so the
 * sum appears only once each count is available, and an error from either source fails the result.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;

import rx.Observable;

public class OutgoingTotalCallsAndSmsUsecase extends Usecase<Integer> {

    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;

    public OutgoingTotalCallsAndSmsUsecase(ThreadScheduler subscribeScheduler,
                                           ThreadScheduler observeScheduler,
                                           CallsRepository callsRepository,
                                           SmsRepository smsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
    }

    @Override
    protected Observable<Integer> createObservable() {
        // For 4 outgoing calls and 7 outgoing SMS it emits 11.
        return Observable.zip(callsRepository.getTotalOfAllOutgoingCalls(), smsRepository.getTotalOfAllOutgoingSms(),
                ((totalCalls, totalSms) -> totalCalls + totalSms));
    }
}
