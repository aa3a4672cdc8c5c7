package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class UserActionsEvent implements AnalyticsEvent {

    private static final String ACTION_NAME = "ACTION_NAME";

    private final String actionName;

    public UserActionsEvent(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.ACTION_EVENTS.name();
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(ACTION_NAME, actionName);
        return properties;
    }
}
