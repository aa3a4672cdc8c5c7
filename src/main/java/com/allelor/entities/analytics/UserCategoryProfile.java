package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class UserCategoryProfile implements AnalyticsEvent {

    private static final String USER_LIFE_TIME = "USER_LIFE_TIME";

    private final String userLifeTime;

    public UserCategoryProfile(String userLifeTime) {
        this.userLifeTime = userLifeTime;
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.USER_CATEGORY_PROFILE.name();
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(USER_LIFE_TIME, userLifeTime);
        return properties;
    }
}
