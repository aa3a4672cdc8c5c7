/*
 * Sends launch-time events from values captured at construction: a first-launch event carrying the
 * initialization time only on a first launch, then an app-launch event with the source app,
 * startup time and login state on every run.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.AppLaunchEvent;
import com.allelor.entities.analytics.FirstLaunchEvent;

public class AnalyticsOnCreateEventsUsecase {

    private final String sourceLaunchingApp;
    private final boolean isFirstLaunch;
    private final long initializationTime;
    private final long startupTime;

    private final boolean isLoggedIn;

    private final EventsSender analyticsSender;

    public AnalyticsOnCreateEventsUsecase(EventsSender analyticsSender, String sourceLaunchingApp, boolean isFirstLaunch,
                                          long initializationTime, long startupTime, boolean isLoggedIn) {
        this.sourceLaunchingApp = sourceLaunchingApp;
        this.isFirstLaunch = isFirstLaunch;
        this.initializationTime = initializationTime;
        this.startupTime = startupTime;

        this.isLoggedIn = isLoggedIn;

        this.analyticsSender = analyticsSender;
    }

    public void execute() {
        // On a first launch both events go out, the first-launch one before the app-launch one.
        if(isFirstLaunch) {
            analyticsSender.sendEvent(new FirstLaunchEvent(initializationTime));
        }
        analyticsSender.sendEvent(new AppLaunchEvent(sourceLaunchingApp, startupTime, isLoggedIn));
    }
}
