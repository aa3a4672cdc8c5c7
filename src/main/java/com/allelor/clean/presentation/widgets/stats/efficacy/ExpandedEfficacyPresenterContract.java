/*
 * Presenter contract with one setup method and no other operations.
 */
package com.allelor.clean.presentation.widgets.stats.efficacy;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ExpandedEfficacyPresenterContract extends PresenterContract {

    void setup();
}
