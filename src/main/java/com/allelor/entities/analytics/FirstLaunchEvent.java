package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class FirstLaunchEvent implements AnalyticsEvent {

    private static final String INITIALIZATION_TIME = "INITIALIZATION_TIME";

    private final long initializationTime;

    public FirstLaunchEvent(long initializationTime) {
        this.initializationTime = initializationTime;
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.FIRST_LAUNCH_EVENT.name();
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(INITIALIZATION_TIME, initializationTime);
        return properties;
    }
}
