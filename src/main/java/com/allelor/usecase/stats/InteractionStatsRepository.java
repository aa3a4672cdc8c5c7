/*
 * Declares persistence for interaction statistics: paired save and get methods for a total count
 * and four ratios, each returned as an Observable.
 */
package com.allelor.usecase.stats;

import rx.Observable;

public interface InteractionStatsRepository {
    Observable<Integer> saveTotalInteractions(int totalInteractions);

    Observable<Integer> getTotalInteractions();

    /**
     * Returns a plain String, which TotalInteractionStatsChangeUsecase compares against changed
     * keys to decide when to re-read the total.
     */
    String readTotalInteractionsKey();

    Observable<Float> saveIncomingRatioCallsAndSms(float incomingRatioCallsAndSms);

    Observable<Float> getIncomingRatioCallsAndSms();

    Observable<Float> saveOutgoingRatioCallsAndSms(float outgoingRatioCallsAndSms);

    Observable<Float> getOutgoingRatioCallsAndSms();

    Observable<Float> saveIncomingUnsuccessfulRatioCalls(float incomingUnsuccessfulRatioCalls);

    Observable<Float> getIncomingUnsuccessfulRatioCalls();

    Observable<Float> saveOutgoingUnsuccessfulRatioCalls(float outgoingUnsuccessfulRatioCalls);

    Observable<Float> getOutgoingUnsuccessfulRatioCalls();
}
