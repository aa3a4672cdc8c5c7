/*
 * View side of the call-event flow; its only job is showing a notification built from one history
 * log entry.
 */
package com.allelor.clean.presentation.overlay;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.historylog.HistoryLogEntity;

public interface IncomingCallViewContract extends ViewContract {

    void showHistoryLogNotification(HistoryLogEntity historyLogEntity);
}
