/*
 * Presenter contract with setup and a handler for taps on the widget.
 */
package com.allelor.clean.presentation.widgets.stats.efficacy;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface EffectivenessPresenterContract extends PresenterContract {

    void setup();

    void onWidgetTapped();
}
