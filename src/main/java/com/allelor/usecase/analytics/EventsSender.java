package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.AnalyticsEvent;

import java.util.Map;

/**
 * This interface represents how the entity send the data to analytics
 */
public interface EventsSender {

    /**
     * Each implementation decides how an event maps onto AnalyticsInteractor calls, and some
     * ignore the name.
     */
    void sendEvent(AnalyticsEvent event);

    void sendEvent(String name, Map<String, Object> data);
}
