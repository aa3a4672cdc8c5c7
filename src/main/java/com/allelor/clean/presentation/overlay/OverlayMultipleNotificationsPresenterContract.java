/*
 * Adds a handler for a clicked history-log item to the overlay presenter actions shared by both
 * overlays.
 */
package com.allelor.clean.presentation.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;

public interface OverlayMultipleNotificationsPresenterContract extends OverlayNotificationsBasePresenterContract {

    void onHistoryLogItemClicked(HistoryLogEntity clickedItem);
}
