/*
 * Builds one newest-first list of missed calls, missed SMS and missed third-party notifications
 * since a given date. The three repository observables are zipped, and their lists are
 * concatenated, sorted by descending date and stripped of FACEBOOK-channel entries before the
 * merged list is emitted.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class ReadNotificationsUsecase extends Usecase<List<HistoryLogEntity>> {

    private final static String TAG = ReadNotificationsUsecase.class.getSimpleName();

    /**
     * Stays zero until setSinceDate is called, and it must be set before createObservable runs,
     * because the value is read when the source observables are built.
     */
    private long sinceDate = 0;
    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;

    public ReadNotificationsUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, CallsRepository callsRepository, SmsRepository smsRepository, ThirdPartyRepository thirdPartyRepository) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
    }

    public ReadNotificationsUsecase setSinceDate(long sinceDate) {
        this.sinceDate = sinceDate;
        return this;
    }

    @Override
    protected Observable<List<HistoryLogEntity>> createObservable() {
        return mergeSources();
    }

    private Observable<List<HistoryLogEntity>> mergeSources() {
        // zip emits only after every source has emitted and pairs their nth emissions, so a source
        // that completes without emitting ends the stream with no list.
        return Observable.zip(callsRepository.getMissedCalls(sinceDate),
                smsRepository.getMissedSms(sinceDate),
                thirdPartyRepository.getMissed(sinceDate),
                (callsList, smsList, thirdPartyList) -> {
                    List<HistoryLogEntity> l = new ArrayList<>();
                    l.addAll(callsList);
                    l.addAll(smsList);
                    l.addAll(thirdPartyList);
                    // Descending comparator: dates 5 and 9 sort as 9, then 5. The sort is stable,
                    // so entries with equal dates keep the order calls, then SMS, then
                    // third-party.
                    Collections.sort(l, (lhs, rhs) -> {
                        if (rhs.date > lhs.date) {
                            return 1;
                        } else if (rhs.date < lhs.date) {
                            return -1;
                        }
                        return 0;
                    });

                    // Walking from the end means a removal only shifts entries that were already
                    // checked, so no entry is skipped.
                    for(int i = l.size() - 1; i >= 0; i--) {
                        HistoryLogEntity logEntity = l.get(i);
                        if(logEntity.channelType == ChannelType.FACEBOOK) {
                            l.remove(l.get(i));
                        }
                    }
                    return l;
                });
    }

}
