package com.allelor.usecase.historylog;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import rx.Observable;

/**
 * Emits the earliest log date across all calls, sms and third party logs, with no contact filter.
 */
public class ReadLogHistoryOldestDateUsecase extends Usecase<Long> {
    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;

    /// Use case constructor.
    ///
    /// @param threadScheduler - the thread scheduler to execute the use case
    /// @param mainThreadScheduler - the main thread scheduler to execute the use case
    public ReadLogHistoryOldestDateUsecase(ThreadScheduler threadScheduler, ThreadScheduler mainThreadScheduler, CallsRepository callsRepository, SmsRepository smsRepository,
                                           ThirdPartyRepository thirdPartyRepository) {
        super(threadScheduler, mainThreadScheduler);
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
    }

    /// The oldest history log date across calls, sms and third party logs.
    ///
    /// @return an observable with the oldest date
    @Override
    protected Observable<Long> createObservable() {
        // zip needs one item from each source, so a single empty source means no result. The min
        // keeps the smallest of the three dates.
        return Observable.zip(
                callsRepository.getOldestDate(),
                smsRepository.getOldestDate(),
                thirdPartyRepository.getOldestDate(),
                (callsDate, smsDate, thirdPartyDate) -> Math.min(Math.min(callsDate, smsDate), thirdPartyDate)
        );
    }
}
