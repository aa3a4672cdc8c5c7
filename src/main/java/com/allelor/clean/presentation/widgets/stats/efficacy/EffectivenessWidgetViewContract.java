/*
 * Adds to the stats widget view contract a way to load an EffectivenessViewModel.
 */
package com.allelor.clean.presentation.widgets.stats.efficacy;

import com.allelor.clean.presentation.widgets.stats.StatsWidgetViewContract;

public interface EffectivenessWidgetViewContract extends StatsWidgetViewContract {

    void loadViewModel(EffectivenessViewModel viewModel);
}
