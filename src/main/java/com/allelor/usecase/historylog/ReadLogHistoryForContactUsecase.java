/*
 * Builds one page of a contact's history log by zipping calls and SMS for the contact with
 * third-party log entries for the channels that the channels use case supplies. The three lists
 * are merged into one list sorted newest first. On page 0 it then inserts today, yesterday and
 * older header entries ahead of each group; later pages are returned sorted but without headers.
 */
package com.allelor.usecase.historylog;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.historylog.LogEntryDay;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.channel.ReadChannelsUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;
import com.allelor.usecase.time.TimeRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class ReadLogHistoryForContactUsecase extends Usecase<List<HistoryLogEntity>> {
    // members
    private static final String TAG = "ReadLogHistoryForContactUsecase";

    private final long contactId;
    /**
     * Sent to all three sources; only page 0 gets header entries.
     */
    private final int page;
    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;
    private final TimeRepository timeRepository;
    /**
     * Supplies the channels that select third-party entries; that source gets no contact id.
     */
    private final ReadChannelsUsecase readChannelsUsecase;

    // constructor

    /// Use case constructor.
    ///
    /// @param threadScheduler - the thread scheduler to execute the use case
    /// @param mainThreadScheduler - the main thread scheduler to execute the use case
    public ReadLogHistoryForContactUsecase(ThreadScheduler threadScheduler, ThreadScheduler mainThreadScheduler, long contactId, int page, CallsRepository callsRepository, SmsRepository smsRepository,
                                           ThirdPartyRepository thirdPartyRepository, TimeRepository timeRepository, ReadChannelsUsecase readChannelsUsecase) {
        super(threadScheduler, mainThreadScheduler);

        this.contactId = contactId;
        this.page = page;
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
        this.timeRepository = timeRepository;
        this.readChannelsUsecase = readChannelsUsecase;
    }

    /// The merged response data for the history log.
    ///
    /// @return an observable with the response data
    @Override
    protected Observable<List<HistoryLogEntity>> createObservable() {
        return mergeSources();
    }

    // private

    private Observable<List<HistoryLogEntity>> mergeSources() {
        // Zip builds a page only after all three sources emit a list; if one source completes
        // without emitting, no page is emitted.
        return Observable.zip(
                callsRepository.getCalls(contactId, page),
                smsRepository.getSms(contactId, page),
                thirdPartyRepository.getLog(getChannels(),page),
                (calls, smss, thirds) -> {
                    // merge all lists
                    ArrayList<HistoryLogEntity> logs = new ArrayList<>();
                    // Entries are added as calls, then SMS, then third-party, and the stable
                    // Collections.sort keeps that order among equal dates.
                    logs.addAll(calls);
                    logs.addAll(smss);
                    logs.addAll(thirds);
                    // sort
                    Collections.sort(logs, new Comparator<HistoryLogEntity>() {
                        @Override
                        public int compare(HistoryLogEntity o1, HistoryLogEntity o2) {
                            // Newest first; comparing with > and < avoids the overflow that
                            // subtracting long dates could cause.
                            if (o2.date > o1.date)
                                return 1;
                            if (o2.date < o1.date)
                                return -1;
                            return 0;
                        }
                    });
                    // group 0. today 1. yesterday 2. older
                    if (page == 0) {
                        int ts = 0;
                        int ys = 0;
                        int os = 0;
                        for (HistoryLogEntity e : logs) {
                            // Today is tested before yesterday, so each entry lands in exactly one
                            // bucket.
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
                        // Header positions rely on the newest-first sort placing all today entries
                        // before yesterday ones, and those before older ones.
                        if (ts > 0) {
                            // add to top of list
                            logs.add(0, new HistoryLogEntity(LogEntryDay.TODAY));
                            // Example: ts = 2, ys = 1, os = 3 gives [TODAY, t, t, y, o, o, o];
                            // index becomes 2 + 1 = 3, the first yesterday entry.
                            index += ts; // + 1 : yesterday index
                            index += 1; // + 1 : yesterday item
                        }
                        if (ys > 0) {
                            // add to todays index
                            logs.add(index, new HistoryLogEntity(LogEntryDay.YESTERDAY));
                            // Then YESTERDAY sits at 3 and index becomes 3 + 1 + 1 = 5, the first
                            // older entry. With ts = 0, index is still 0, so YESTERDAY goes to the
                            // top.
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

    /**
     * Asks the channels use case for its stream each time the sources are zipped.
     */
    private Observable<List<Channel>> getChannels() {
        return readChannelsUsecase.execute();
    }
}
