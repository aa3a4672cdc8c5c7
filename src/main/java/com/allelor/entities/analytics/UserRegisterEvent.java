/*
 * Marks a user registration for analytics; it carries only the USER_REGISTER_EVENT name.
 */
package com.allelor.entities.analytics;

import java.util.Map;

public class UserRegisterEvent implements AnalyticsEvent {

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.USER_REGISTER_EVENT.name();
    }

    @Override
    public Map<String, Object> getData() {
        // There is no payload: callers get null, not an empty map.
        return null;
    }
}
