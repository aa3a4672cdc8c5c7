/*
 * Contract for an analytics backend: setup and flushing, events, profile values, super properties
 * and the user id.
 */
package com.allelor.usecase.analytics;

import java.util.Map;

public interface AnalyticsInteractor {

    void init();

    void flush();

    void sendEvent(String name, Map<String, Object> data);
    void sendProfile(String name, Object data);
    void sendSuperProperty(Map<String, Object> data);

    void setUserID(String id);
}
