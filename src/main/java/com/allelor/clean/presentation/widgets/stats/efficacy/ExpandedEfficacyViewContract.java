/*
 * Marker contract that adds nothing to the stats widget view contract.
 */
package com.allelor.clean.presentation.widgets.stats.efficacy;

import com.allelor.clean.presentation.widgets.stats.StatsWidgetViewContract;

public interface ExpandedEfficacyViewContract extends StatsWidgetViewContract { }
