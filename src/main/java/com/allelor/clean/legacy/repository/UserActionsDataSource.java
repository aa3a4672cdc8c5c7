/*
 * Serves the first logged UI actions one at a time, like a queue: callers read the head, then
 * remove it to move on.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.pl.features.analytics.common.AnalyticsCommon;
import com.allelor.pl.features.analytics.log.UIActionsLogController;
import com.allelor.pl.features.analytics.log.model.UIActionType;
import com.allelor.usecase.stats.UserActionsRepository;

import java.util.List;

public class UserActionsDataSource implements UserActionsRepository {

    private static final int MAX_ACTIONS = 100;

    private final List<UIActionType> uiFirstActionsLog;

    /**
     * Takes at most MAX_ACTIONS entries from the shared action log, once, when the instance is
     * built.
     */
    public UserActionsDataSource() {
        uiFirstActionsLog = new AnalyticsCommon().getFirstActions(
                UIActionsLogController.getSharedInstance().getActionsLog(),
                MAX_ACTIONS
        );
    }

    @Override
    public boolean hasActions() {
        return uiFirstActionsLog.size() > 0;
    }

    @Override
    public String getActionName() {
        // Throws on an empty list, so callers must check hasActions first.
        return uiFirstActionsLog.get(0).toString();
    }

    @Override
    public void removeCurrent() {
        // The guard makes removal on an empty list a no-op instead of an exception.
        if (uiFirstActionsLog.size() > 0) {
            uiFirstActionsLog.remove(0);
        }
    }

    @Override
    public int getActionTimestamp() {
        return 0;
    }

}
