/*
 * Declares the presenter operations for the expanded weather screen: refresh, background and buy
 * taps, setup, and temperature-unit switching.
 */
package com.allelor.clean.presentation.widgets.weather;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ExpandedWeatherPresenterContract extends PresenterContract {
    void refresh();

    void onBackgroundClicked();

    void onBuyTapped();

    void setup();

    void switchTemperature();
}
