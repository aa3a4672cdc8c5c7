/*
 * Declares the presenter operations for an expanded theme widget: refresh, background and buy
 * taps, setup, and temperature-unit switching.
 */
package com.allelor.clean.presentation.widgets.theme;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ExpandedThemeWidgetPresenterContract extends PresenterContract {
    void refresh();

    void onBackgroundClicked();

    void onBuyTapped();

    void setup();

    void switchTemperature();
}
