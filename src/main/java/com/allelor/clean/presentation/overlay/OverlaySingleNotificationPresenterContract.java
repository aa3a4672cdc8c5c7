/*
 * Single-entry overlay presenter: adds snooze and DND change callbacks to the shared actions, plus
 * loading the log for a phone number, the last SMS for an entry, and refreshing DND status.
 */
package com.allelor.clean.presentation.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.pl.features.overlayfloating.dndmenu.DndChangeListener;
import com.allelor.pl.features.overlayfloating.snooze.snoozemenu.SnoozeChangeListener;

public interface OverlaySingleNotificationPresenterContract extends OverlayNotificationsBasePresenterContract,
        SnoozeChangeListener, DndChangeListener {

    void readLogFromNumber(String phoneNumber);

    void readLastSmsForNumber(HistoryLogEntity entity);

    void refreshDndStatus();
}
