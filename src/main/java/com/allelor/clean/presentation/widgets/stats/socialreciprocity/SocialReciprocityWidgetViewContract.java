/*
 * Stats widget view contract that also accepts a SocialReciprocityViewModel and a string of test
 * values through loadTestValues.
 */
package com.allelor.clean.presentation.widgets.stats.socialreciprocity;

import com.allelor.clean.presentation.widgets.stats.StatsWidgetViewContract;

public interface SocialReciprocityWidgetViewContract extends StatsWidgetViewContract {

    void loadViewModel(SocialReciprocityViewModel viewModel);

    void loadTestValues(String testValues);
}
