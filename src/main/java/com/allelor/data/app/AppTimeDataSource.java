/*
 * Holds app timing values for the process in a singleton that init must create before getInstance
 * returns anything but null. Activation, start, foreground-start and total-active times live only
 * in memory, start at 0, and are lost when the process ends. Only the install time is persisted,
 * in shared preferences under one key, through a new SharedPreferencesRepo on each read or write.
 * getTimeSinceInstall subtracts the stored install time from the wall clock, so with no stored
 * value the default 0 makes it the full epoch milliseconds.
 */
package com.allelor.data.app;

import android.content.Context;

import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.usecase.app.AppTimeRepository;

public class AppTimeDataSource implements AppTimeRepository {
    private static final String KEY_ANALYTICS_APP_INSTALL_TIME = "ANALYTICS_APP_INSTALL_TIME";
    /**
     * Each init call replaces this instance, resetting all in-memory times to 0.
     */
    private static AppTimeDataSource instance = null;

    private long activationTime = 0;
    private long startTime = 0;
    private long startForegroundTime = 0;
    private long totalActiveTime = 0;


    private final Context context;

    private AppTimeDataSource(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new AppTimeDataSource(context);
    }

    public static AppTimeDataSource getInstance() {
        return instance;
    }

    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTimestamp) {
        this.startTime = startTimestamp;
    }

    @Override
    public long getTotalActiveTime() {
        return totalActiveTime;
    }

    @Override
    public void setTotalActiveTime(long activeMs) {
        this.totalActiveTime = activeMs;
    }

    @Override
    public long getStartForegroundTime() {
        return startForegroundTime;
    }

    @Override
    public void setStartForegroundTime(long startForegroundMs) {
        this.startForegroundTime = startForegroundMs;
    }

    @Override
    public long getAppInstallTime() {
        // Returns 0 when no install time has been written yet.
        return new SharedPreferencesRepo(context).query(KEY_ANALYTICS_APP_INSTALL_TIME, Long.class, 0L);
    }

    @Override
    public void setAppInstallTime(long ms) {
        new SharedPreferencesRepo(context).update(KEY_ANALYTICS_APP_INSTALL_TIME, Long.class, ms);
    }

    @Override
    public long getTimeSinceInstall() {
        // With install time 1,000 and current time 61,000 this returns 60,000 milliseconds.
        return getCurrentTime() - getAppInstallTime();
    }

    @Override
    public long getActivationTime() {
        return this.activationTime;
    }

    @Override
    public void setActivationTime(long activationTimestamp) {
        this.activationTime = activationTimestamp;
    }
}
