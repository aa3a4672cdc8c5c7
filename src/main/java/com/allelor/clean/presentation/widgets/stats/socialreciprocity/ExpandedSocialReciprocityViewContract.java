/*
 * Extends the stats widget view contract without adding any methods.
 */
package com.allelor.clean.presentation.widgets.stats.socialreciprocity;

import com.allelor.clean.presentation.widgets.stats.StatsWidgetViewContract;

public interface ExpandedSocialReciprocityViewContract extends StatsWidgetViewContract { }
