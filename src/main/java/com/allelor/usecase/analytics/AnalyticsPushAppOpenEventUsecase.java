/*
 * Sends a campaign-id data map when a campaign id was given, and sends nothing otherwise.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.AnalyticsEventKey;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsPushAppOpenEventUsecase {

    private final EventsSender analyticsSender;
    private final String campaignId;

    public AnalyticsPushAppOpenEventUsecase(EventsSender analyticsSender, String campaignId) {
        this.analyticsSender = analyticsSender;
        this.campaignId = campaignId;
    }

    public void execute() {
        if (campaignId != null) {
            // The event name passed is null, so only the data map identifies this event; how a
            // null name is handled depends on the EventsSender.
            analyticsSender.sendEvent(null, buildData());
        }
    }

    private Map<String, Object> buildData() {
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put(AnalyticsEventKey.CAMPAIGN_ID.name(), campaignId);
        return additionalData;
    }
}
