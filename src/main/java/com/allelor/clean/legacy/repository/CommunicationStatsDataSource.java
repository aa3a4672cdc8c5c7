/*
 * Serves logged communication actions one at a time, as a queue. The constructor takes the list
 * that AnalyticsCommon derives from the shared UI actions log. Each getter reads the head entry,
 * and removeCurrent drops that entry so the next one becomes current. Callers should check
 * hasStats before calling any getter, because on an empty list get(0) throws
 * IndexOutOfBoundsException.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.pl.features.analytics.common.AnalyticsCommon;
import com.allelor.pl.features.analytics.log.UIActionsLogController;
import com.allelor.pl.features.analytics.log.model.CommunicationActionModel;
import com.allelor.usecase.stats.CommunicationStatsRepository;

import java.util.List;

public class CommunicationStatsDataSource implements CommunicationStatsRepository {

    private final List<CommunicationActionModel> commActionsLog;

    public CommunicationStatsDataSource() {
        commActionsLog = new AnalyticsCommon()
            .getCommunicationAction(UIActionsLogController.getSharedInstance().getActionsLog());
    }

    @Override
    public boolean hasStats() {
        return commActionsLog.size() > 0;
    }

    @Override
    public String getStartAction() {
        return commActionsLog.get(0).getStartedAction().toString();
    }

    @Override
    public int getTotalActions() {
        return commActionsLog.get(0).getActions();
    }

    @Override
    public String getViewMode() {
        return commActionsLog.get(0).getViewMode().toString();
    }

    @Override
    public int getContactPosition() {
        return commActionsLog.get(0).getContactPosition();
    }

    @Override
    public int getContactDuration() {
        return commActionsLog.get(0).getDuration();
    }

    @Override
    public void removeCurrent() {
        // The guard makes removal on an empty log a no-op instead of an exception.
        if(commActionsLog.size() > 0) {
            commActionsLog.remove(0);
        }
    }
}
