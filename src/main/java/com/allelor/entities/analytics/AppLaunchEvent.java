/*
 * Analytics event for an app launch. It records how the app was opened, how long activation took
 * and whether the user was logged in. getData builds a fresh map on each call under three fixed
 * keys, and activation time is converted to seconds on the way out.
 */
package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppLaunchEvent implements AnalyticsEvent {

    public static final String LAUNCHING_APP_SOURCE = "LAUNCHING_APP_SOURCE";
    private static final String ACTIVATION_TIME = "ACTIVATION_TIME";
    private static final String LOGIN_STATUS = "LOGIN_STATUS";
    /**
     * Public source labels defined alongside the key. The constructor stores launchMode as given
     * and does not check it against these values.
     */
    public static final String HOME_SCREEN_ICON = "HOME_SCREEN_ICON";
    public static final String FLOATING_ICON = "FLOATING_ICON";
    public static final String PHONE_ACTION_VIEW = "PHONE_ACTION_VIEW";
    public static final String PICTURE_ACTION_SEND = "PICTURE_ACTION_SEND";

    private final String launchMode;
    private final long activationTime;
    private final boolean isLoggedIn;

    public AppLaunchEvent(String launchMode, long activationTime, boolean isLoggedIn) {
        this.launchMode = launchMode;
        this.activationTime = activationTime;
        this.isLoggedIn = isLoggedIn;
    }


    @Override
    public String getName() {
        return AnalyticsEventNameCategory.APP_LAUNCH_EVENT.name();
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(LAUNCHING_APP_SOURCE, launchMode);
        // Converts the activation time from milliseconds to seconds by truncation, so 2500 becomes
        // 2 and 999 becomes 0. The value is boxed as a Long.
        properties.put(ACTIVATION_TIME, TimeUnit.MILLISECONDS.toSeconds(activationTime));
        properties.put(LOGIN_STATUS, isLoggedIn);
        return properties;
    }

}
