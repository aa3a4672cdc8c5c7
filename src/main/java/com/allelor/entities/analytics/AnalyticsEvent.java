/*
 * Contract for analytics events: an event name plus a map of named properties.
 */
package com.allelor.entities.analytics;

import java.util.Map;

public interface AnalyticsEvent {

    String getName();

    Map<String, Object> getData();

}
