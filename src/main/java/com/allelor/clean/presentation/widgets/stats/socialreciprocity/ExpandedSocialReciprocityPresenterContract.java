/*
 * Presenter contract whose only operation is setup, with no arguments.
 */
package com.allelor.clean.presentation.widgets.stats.socialreciprocity;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ExpandedSocialReciprocityPresenterContract extends PresenterContract {

    void setup();
}
