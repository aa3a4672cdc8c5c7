/*
 * Presenter contract with a single setup entry point and nothing else.
 */
package com.allelor.clean.presentation.widgets.stats;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ExpandedPresenterContract extends PresenterContract {

    void setup();
}
