/*
 * Builds one page of the full history log by zipping calls, SMS and third-party logs for the page
 * and sorting them newest first. It then drops Facebook-channel entries and, on page 0, inserts
 * today, yesterday and older headers. Unlike the per-contact variant it takes no schedulers and
 * does not extend the use case base, so execute applies no schedulers itself and the caller
 * decides how to subscribe.
 */
package com.allelor.usecase.historylog;

import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.historylog.LogEntryDay;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;
import com.allelor.usecase.time.TimeRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class ReadLogHistoryUsecase {
    // members
    private static final String TAG = "ReadLogHistoryUsecase";

    /**
     * The same page index is sent to all three sources; only page 0 gets headers.
     */
    private final int page;
    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;
    private final TimeRepository timeRepository;

    // constructor

    /// Use case constructor.
    ///
    /// @param page - the page for this request
    public ReadLogHistoryUsecase(int page, CallsRepository callsRepository, SmsRepository smsRepository,
                                 ThirdPartyRepository thirdPartyRepository, TimeRepository timeRepository) {
        this.page = page;
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
        this.timeRepository = timeRepository;
    }

    /// The merged response data for the history log.
    ///
    /// @return an observable with the response data
    public Observable<List<HistoryLogEntity>> execute() {
        return mergeSources();
    }

    // private

    private Observable<List<HistoryLogEntity>> mergeSources() {
        // Zip waits for one list from each source; among equal dates the result keeps calls, SMS,
        // third-party order because Collections.sort is stable.
        return Observable.zip(
                callsRepository.getCalls(page),
                smsRepository.getSms(page),
                thirdPartyRepository.getLog(page),
                (calls, smss, thirds) -> {
                    // merge all lists
                    ArrayList<HistoryLogEntity> logs = new ArrayList<>();
                    logs.addAll(calls);
                    logs.addAll(smss);
                    logs.addAll(thirds);
                    // sort
                    Collections.sort(logs, new Comparator<HistoryLogEntity>() {
                        @Override
                        public int compare(HistoryLogEntity o1, HistoryLogEntity o2) {
                            // Newest first; > and < avoid the overflow that subtracting long dates
                            // could cause.
                            if (o2.date > o1.date)
                                return 1;
                            if (o2.date < o1.date)
                                return -1;
                            return 0;
                        }
                    });
                    // hide facebook messages
                    for (int i = logs.size() - 1; i >= 0; i--) {
                        if (logs.get(i).channelType == ChannelType.FACEBOOK) {
                            logs.remove(logs.get(i));
                        }
                    }
                    // group 0. today 1. yesterday 2. older
                    if (page == 0) {
                        int ts = 0;
                        int ys = 0;
                        int os = 0;
                        for (HistoryLogEntity e : logs) {
                            // Each remaining entry falls into one bucket, with today checked
                            // before yesterday.
                            if (timeRepository.isToday(e.date)) {
                                ts++;
                            } else if (timeRepository.isYesterday(e.date)) {
                                ys++;
                            } else {
                                os++;
                            }
                        }
                        // insert sections
                        int index = 0;
                        // Header positions rely on the sort grouping today, yesterday and older
                        // entries in that order.
                        if (ts > 0) {
                            // add to top of list
                            logs.add(0, new HistoryLogEntity(LogEntryDay.TODAY));
                            // Example: ts = 1, ys = 2, os = 1 gives [TODAY, t, y, y, o] and index
                            // 1 + 1 = 2, where YESTERDAY goes.
                            index += ts; // + 1 : yesterday index
                            index += 1; // + 1 : yesterday item
                        }
                        if (ys > 0) {
                            // add to todays index
                            logs.add(index, new HistoryLogEntity(LogEntryDay.YESTERDAY));
                            // Then index is 2 + 2 + 1 = 5, just before the lone older entry; an
                            // empty list gets no headers at all.
                            index += ys; // + 1 : older index
                            index += 1; // + 1 : old item
                        }
                        if (os > 0) {
                            // add to yesteday index
                            logs.add(index, new HistoryLogEntity(LogEntryDay.OLDER));
                        }
                    }
                    // return
                    return logs;
                }
        );
    }

}
