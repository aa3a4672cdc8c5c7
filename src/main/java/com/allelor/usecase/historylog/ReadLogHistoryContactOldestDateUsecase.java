package com.allelor.usecase.historylog;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import rx.Observable;

/**
 * Emits the earliest log date for one contact across calls, sms and third party logs.
 */
public class ReadLogHistoryContactOldestDateUsecase extends Usecase<Long> {
    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;
    private final long contactId;

    /// Use case constructor.
    ///
    /// @param threadScheduler - the thread scheduler to execute the use case
    /// @param mainThreadScheduler - the main thread scheduler to execute the use case
    public ReadLogHistoryContactOldestDateUsecase(ThreadScheduler threadScheduler, ThreadScheduler mainThreadScheduler, CallsRepository callsRepository, SmsRepository smsRepository,
                                                  ThirdPartyRepository thirdPartyRepository, long contactId) {
        super(threadScheduler, mainThreadScheduler);
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
        this.contactId = contactId;
    }

    /// The oldest history log date of the contact across calls, sms and third party logs.
    ///
    /// @return an observable with the oldest date
    @Override
    protected Observable<Long> createObservable() {
        // Ids of zero or below skip all three repositories. zip needs one item from each source,
        // so an empty source means nothing is emitted.
        if (contactId > 0) {
            return Observable.zip(
                    callsRepository.getOldestDate(contactId),
                    smsRepository.getOldestDate(contactId),
                    thirdPartyRepository.getOldestDate(contactId),
                    (callsDate, smsDate, thirdPartyDate) -> Math.min(Math.min(callsDate, smsDate), thirdPartyDate)
            );
        } else {
            // Long.MAX_VALUE stands for "no date", so any min taken with a real date keeps the
            // real date.
            return Observable.just(Long.MAX_VALUE); // no contact
        }
    }
}
