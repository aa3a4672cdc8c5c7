/*
 * Single-entry overlay view: loads a log or SMS entry, shows the snooze and DND menus, sets DND
 * status and SMS content, and answers queries for its current entry, its content text and whether
 * its channel is unknown.
 */
package com.allelor.clean.presentation.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.ovelay.DndStatus;

public interface OverlaySingleNotificationViewContract extends OverlayNotificationsBaseViewContract {

    void loadLogEntity(HistoryLogEntity logEntity);

    void loadSmsEntity(HistoryLogEntity logEntity);

    void showSnoozeMenuOverlay();

    void showDndMenuOverlay();

    void setDndStatus(DndStatus dndStatus);

    HistoryLogEntity getCurrentLogEntity();

    boolean isUnknownChannel();

    String getContent();

    void setSmsContent(String smsTitle, String smsContent, HistoryLogEntity currentLogEntity);
}
