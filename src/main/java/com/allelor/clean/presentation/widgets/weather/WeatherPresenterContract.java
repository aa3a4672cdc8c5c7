/*
 * Declares the weather widget presenter's inputs: setup, refresh, background taps, unit switching,
 * location and network status changes, and a per-minute tick.
 */
package com.allelor.clean.presentation.widgets.weather;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface WeatherPresenterContract extends PresenterContract {
    void setup();

    void refresh();

    void onBackgroundClicked();

    void switchTemperature();

    void locationStatusChanged();

    void networkStatusChanged();

    void oneMinutePassed();
}
