/*
 * Declares a single setup method, the same shape as ExpandedSocialReciprocityPresenterContract.
 */
package com.allelor.clean.presentation.widgets.stats.socialreciprocity;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ExpandeSocialReciprocitydPresenterContract extends PresenterContract {

    void setup();
}
