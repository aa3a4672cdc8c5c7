/*
 * Tracks app timing through an AppTimeRepository: startTime records a session start, clears
 * activation time and opens a foreground interval; stopActiveTime closes that interval into the
 * running total; setupActivationTime adds the time elapsed since start to activation time, which
 * startupAnalyticsReady treats as ready once it is nonzero.
 */
package com.allelor.usecase.analytics;

import com.allelor.usecase.app.AppTimeRepository;

public class AnalyticsAppTimesUsecase {
    private final AppTimeRepository appTimeRepository;

    public AnalyticsAppTimesUsecase(AppTimeRepository appTimeRepository) {
        this.appTimeRepository = appTimeRepository;
    }

    public void startActiveTime() {
        appTimeRepository.setStartForegroundTime(appTimeRepository.getCurrentTime());
    }

    public void stopActiveTime() {
        // Needs a prior startActiveTime; e.g. total 5000, foreground start 1000 and now 4000 store
        // 8000.
        appTimeRepository.setTotalActiveTime(appTimeRepository.getTotalActiveTime() + appTimeRepository.getCurrentTime() - appTimeRepository.getStartForegroundTime());
    }

    public void startTime() {
        appTimeRepository.setStartTime(appTimeRepository.getCurrentTime());
        appTimeRepository.setActivationTime(0);
        startActiveTime();
    }

    public void setupActivationTime() {
        appTimeRepository.setActivationTime(appTimeRepository.getActivationTime() + appTimeRepository.getCurrentTime() - appTimeRepository.getStartTime());
    }

    public boolean startupAnalyticsReady() {
        return appTimeRepository.getActivationTime() != 0;
    }

    public AppTimeRepository getAppTimeRepository() {
        return appTimeRepository;
    }
}
