/*
 * Overlay settings view: displays the four after-call toggles, the DND status and the notification
 * center, enables or disables its switch views together, and records boolean result extras by key.
 */
package com.allelor.clean.presentation.settingsoverlay;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.entities.settings.NotificationCenter;

public interface OverlaySettingsViewContract extends ViewContract {

    void showAfterIncomingCall(boolean afterIncomingCall);

    void showAfterMissedCall(boolean afterMissedCall);

    void showAfterOutgoingCall(boolean afterOutgoingCall);

    void showAfterAllCalls(boolean afterAllCalls);

    void setDndStatus(DndStatus dndStatus);

    void setNotificationCenter(NotificationCenter notificationCenter);

    void enableSwitchViews();

    void disableSwitchViews();

    void putExtraForResult(String key, boolean value);
}
