/*
 * Gets the A/B test actions from ABTestingFactory for the stored context and runs each one in list
 * order on the calling thread; an empty list runs nothing.
 */
package com.allelor.pl.features.analytics.abtesting;

import android.content.Context;

import java.util.List;

public class ABTesting {

    private final Context context;

    public ABTesting(Context context) {
        this.context = context;
    }

    public void executeAll() {
        List<ABTestingAction> abTestingActions = ABTestingFactory.create(context);
        executeABTests(abTestingActions);
    }

    private void executeABTests(List<ABTestingAction> abTestingActionList) {
        for (ABTestingAction action : abTestingActionList) {
            action.execute();
        }
    }
}
