/*
 * Picks the A/B test actions to run. Once the analytics first-launch flag is set it returns an
 * immutable empty list; otherwise it returns a new mutable list with no actions added.
 */
package com.allelor.pl.features.analytics.abtesting;

import android.content.Context;

import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ABTestingFactory {
    static List<ABTestingAction> create(Context context) {
        if (CanvyUtils.Settings.getAnalyticsFirstLaunchPerformed(context)) {
            return Collections.emptyList();
        }
        List<ABTestingAction> abTestingActionList = new ArrayList<>();
        return abTestingActionList;
    }
}
