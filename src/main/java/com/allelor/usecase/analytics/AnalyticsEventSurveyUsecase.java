/*
 * Sends a survey-open event whose data map always carries the survey id and carries the campaign
 * id only when one was given.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.AnalyticsEventKey;
import com.allelor.entities.analytics.AnalyticsEventNameCategory;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEventSurveyUsecase {

    private final EventsSender analyticsSender;
    private final int surveyId;
    private final String campaignId;

    /**
     * Key for the survey id in the event data; the campaign key instead comes from the
     * AnalyticsEventKey enum name.
     */
    private final static String SURVEY_ID = "SURVEY_ID";

    public AnalyticsEventSurveyUsecase(EventsSender analyticsSender, int surveyId, String campaignId) {
        this.analyticsSender = analyticsSender;
        this.surveyId = surveyId;
        this.campaignId = campaignId;
    }

    public void execute() {
        analyticsSender.sendEvent(AnalyticsEventNameCategory.SURVEY_OPEN_EVENT.name(), buildData());
    }

    private Map<String, Object> buildData() {
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put(SURVEY_ID, surveyId);

        // A null campaign id is left out of the map rather than stored as a null value.
        if (campaignId != null) {
            additionalData.put(AnalyticsEventKey.CAMPAIGN_ID.name(), campaignId);
        }

        return additionalData;
    }
}
