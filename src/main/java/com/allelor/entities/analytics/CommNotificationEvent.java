/*
 * Event that carries only a name and no properties.
 */
package com.allelor.entities.analytics;

import java.util.Map;

public class CommNotificationEvent implements AnalyticsEvent {

    public CommNotificationEvent() {
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.COMM_NOTIFICATION_EVENT.name();
    }

    @Override
    public Map<String, Object> getData() {
        // Returns null rather than an empty map, so any caller that reads the data must check for
        // null first.
        return null;
    }
}
