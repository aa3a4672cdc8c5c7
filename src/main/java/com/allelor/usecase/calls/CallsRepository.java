/*
 * Defines read access to the call log as observables. It covers recent or dated pages of history
 * entries, the last call, the oldest date overall or per thread, full and missed-call queries, and
 * incoming and outgoing totals with unsuccessful counts. It also marks a channel as read.
 */
package com.allelor.usecase.calls;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.historylog.HistoryLogEntity;

import java.util.List;

import rx.Observable;

public interface CallsRepository {

    Observable<List<HistoryLogEntity>> getCalls(int limit);

    Observable<HistoryLogEntity> getLastCall();

    Observable<List<HistoryLogEntity>> getCalls(long startDateInclusive, int offset);

    Observable<Long> getOldestDate(long threadId);

    Observable<Long> getOldestDate();

    Observable<Integer> getTotalFull();

    Observable<List<HistoryLogEntity>> getMissedCalls(long startDateInclusive);

    Observable<Integer> getTotalOfAllOutgoingCalls();

    Observable<Integer> getUnsuccessfulOutgoingCallsCount();

    Observable<Integer> getTotalOfAllIncomingCalls();

    Observable<Integer> getUnsuccessfulIncomingCallsCount();

    Observable<Channel> setRead(Channel callItem);
}
