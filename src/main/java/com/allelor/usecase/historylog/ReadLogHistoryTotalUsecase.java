package com.allelor.usecase.historylog;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import rx.Observable;

/**
 * Emits the sum of the full totals of the calls, sms and third party sources.
 */
public class ReadLogHistoryTotalUsecase extends Usecase<Integer> {
    // members
    private static final String TAG = "ReadLogHistoryTotalUsecase";

    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;

    // constructor

    /// Use case constructor.
    ///
    /// @param threadScheduler     - the thread scheduler to execute the use case
    /// @param mainThreadScheduler - the main thread scheduler to execute the use case
    public ReadLogHistoryTotalUsecase(ThreadScheduler threadScheduler, ThreadScheduler mainThreadScheduler, CallsRepository callsRepository, SmsRepository smsRepository,
                                           ThirdPartyRepository thirdPartyRepository) {
        super(threadScheduler, mainThreadScheduler);

        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
    }

    /// The total number of history log entries across calls, sms and third party logs.
    ///
    /// @return an observable with the total count
    @Override
    protected Observable<Integer> createObservable() {
        // The sum uses plain int addition, so a combined total above Integer.MAX_VALUE wraps to a
        // negative number. zip emits nothing if any source completes empty.
        return Observable.zip(
                callsRepository.getTotalFull(),
                smsRepository.getTotalFull(),
                thirdPartyRepository.getTotalFull(),
                (calls, smss, thirds) -> calls + smss + thirds
        );
    }

}
