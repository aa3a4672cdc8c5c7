/*
 * Four call and SMS ratios, split by incoming and outgoing direction and by all activity versus
 * unsuccessful calls. The caller computes them and passes them to the constructor. getData puts
 * them as Float values into a new map under four fixed keys. No arithmetic or range checking is
 * done here.
 */
package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class InteractionStatsEvent implements AnalyticsEvent {

    /**
     * The key text is shorter than the constant names. The constant named
     * INCOMING_RATIO_CALLS_AND_SMS sends the key IN_RATIO_CALLS_AND_SMS, so anything reading the
     * data must match the string values, not the constant names.
     */
    private static final String INCOMING_RATIO_CALLS_AND_SMS = "IN_RATIO_CALLS_AND_SMS";
    private static final String OUTGOING_RATIO_CALLS_AND_SMS = "OUT_RATIO_CALLS_AND_SMS";

    private static final String INCOMING_UNSUCCESSFUL_RATIO_CALLS = "IN_UNSUCCESSFUL_RATIO_CALLS";
    private static final String OUTGOING_UNSUCCESSFUL_RATIO_CALLS = "OUT_UNSUCCESSFUL_RATIO_CALLS";

    private final float incomingRatioCallsAndSms;
    private final float outgoingRatioCallsAndSms;

    private final float incomingUnsuccessfulRatioCalls;
    private final float outgoingUnsuccessfulRatioCalls;

    public InteractionStatsEvent(float incomingRatioCallsAndSms, float outgoingRatioCallsAndSms, float incomingUnsuccessfulRatioCalls, float outgoingUnsuccessfulRatioCalls) {
        this.incomingRatioCallsAndSms = incomingRatioCallsAndSms;
        this.outgoingRatioCallsAndSms = outgoingRatioCallsAndSms;

        this.incomingUnsuccessfulRatioCalls = incomingUnsuccessfulRatioCalls;
        this.outgoingUnsuccessfulRatioCalls = outgoingUnsuccessfulRatioCalls;
    }


    @Override
    public String getName() {
        return AnalyticsEventNameCategory.INTERACTION_STATS_EVENT.name();
    }

    @Override
    public Map<String, Object> getData() {
        // A fresh HashMap with exactly four entries is built on each call, and each float is boxed
        // as a Float.
        Map<String, Object> map = new HashMap<>();
        map.put(INCOMING_RATIO_CALLS_AND_SMS, incomingRatioCallsAndSms);
        map.put(OUTGOING_RATIO_CALLS_AND_SMS, outgoingRatioCallsAndSms);

        map.put(INCOMING_UNSUCCESSFUL_RATIO_CALLS, incomingUnsuccessfulRatioCalls);
        map.put(OUTGOING_UNSUCCESSFUL_RATIO_CALLS, outgoingUnsuccessfulRatioCalls);

        return map;
    }
}
