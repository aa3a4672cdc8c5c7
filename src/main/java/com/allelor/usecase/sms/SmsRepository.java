/*
 * SMS data contract returning observables of history-log lists, counts and oldest dates. getSms
 * and getOldestDate each have two overloads, one taking an extra date or phone id argument.
 * IncomingTotalCallsAndSmsUsecase reads getTotalOfAllIncomingSms.
 */
package com.allelor.usecase.sms;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.historylog.HistoryLogEntity;

import java.util.List;

import rx.Observable;

public interface SmsRepository {
    Observable<List<HistoryLogEntity>> getSms(int limit);
    Observable<List<HistoryLogEntity>> getSms(long date, int limit);
    Observable<Integer> getTotalOfSms();
    Observable<Long> getOldestDate();
    Observable<Long> getOldestDate(long phoneId);
    Observable<List<HistoryLogEntity>> getMissedSms(long phoneId);
    Observable<Channel> setRead(Channel channel);
    Observable<Integer> getTotalFull();
    Observable<Integer> getTotalOfAllIncomingSms();
    Observable<Integer> getTotalOfAllOutgoingSms();
}
