/*
 * Declares reactive access to third-party history log entries, by page or after a time, along with
 * oldest-date lookups, marking a channel read and a total count.
 */
package com.allelor.usecase.thirdparty;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.historylog.HistoryLogEntity;

import java.util.List;

import rx.Observable;

public interface ThirdPartyRepository {


    Observable<List<HistoryLogEntity>> getLog(int page);


    Observable<List<HistoryLogEntity>> getLog(long after);


    Observable<List<HistoryLogEntity>> getMissed(long after);


    /**
     * Takes the channels as an Observable, so the implementation controls when and whether it
     * subscribes to them.
     */
    Observable<List<HistoryLogEntity>> getLog(Observable<List<Channel>> channelsObservable, int count);


    Observable<Long> getOldestDate();


    Observable<Long> getOldestDate(long after);


    Observable<Channel> setRead(Channel channel);


    Observable<Integer> getTotalFull();
}
