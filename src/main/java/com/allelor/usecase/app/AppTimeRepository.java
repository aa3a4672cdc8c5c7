/*
 * Declares the store of app timestamps and durations: current, start, activation, install and
 * foreground-start times, plus accumulated active time, mostly with matching getters and setters.
 */
package com.allelor.usecase.app;

public interface AppTimeRepository {

    long getCurrentTime();

    long getStartTime();

    void setStartTime(long startTime);

    long getActivationTime();

    void setActivationTime(long setActivationTime);

    long getTimeSinceInstall();

    long getTotalActiveTime();

    void setTotalActiveTime(long foregroundTime);

    long getStartForegroundTime();

    void setStartForegroundTime(long startForegroundTime);

    long getAppInstallTime();

    void setAppInstallTime(long appInstallTime);
}
