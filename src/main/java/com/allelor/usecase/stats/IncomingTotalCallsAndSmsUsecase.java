/*
 * Adds the count of all incoming calls from the calls repository to the count of all incoming SMS
 * from the SMS repository, emitting the sum once both counts arrive.
 * IncomingRatioCallsAndSmsUsecase uses it as the numerator of the incoming share.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;

import rx.Observable;

public class IncomingTotalCallsAndSmsUsecase extends Usecase<Integer> {

    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;

    public IncomingTotalCallsAndSmsUsecase(ThreadScheduler mainThreadScheduler,
                                           ThreadScheduler poolThreadScheduler,
                                           CallsRepository callsRepository, SmsRepository smsRepository) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
    }

    @Override
    protected Observable<Integer> createObservable() {
        return Observable.zip(
                callsRepository.getTotalOfAllIncomingCalls(),
                smsRepository.getTotalOfAllIncomingSms(),
                (integer, integer2) -> integer + integer2
        );
    }
}
