/*
 * View for the multi-entry overlay: adds loading a list of log entries, showing the call log and
 * displaying a DND status.
 */
package com.allelor.clean.presentation.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.ovelay.DndStatus;

import java.util.List;

public interface OverlayMultipleNotificationsViewContract extends OverlayNotificationsBaseViewContract {

    void loadHistoryLogEntities(List<HistoryLogEntity> historyLog);

    void showCanvyCallLog();

    void setDndStatus(DndStatus dndStatus);
}
