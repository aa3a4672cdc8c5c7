/*
 * Overlay settings presenter: receives each user change, namely the four after-call toggles, the
 * DND status and the notification center choice, plus a request to ask for DND permission.
 */
package com.allelor.clean.presentation.settingsoverlay;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.entities.settings.NotificationCenter;

public interface OverlaySettingsPresenterContract extends PresenterContract {

    void updateAfterIncomingCall(boolean afterIncomingCall);

    void updateAfterMissedCall(boolean afterMissedCall);

    void updateAfterOutgoingCall(boolean afterOutgoingCall);

    void updateAfterAllCalls(boolean afterAllCalls);

    void updateDndStatus(DndStatus dndStatus);

    void updateNotificationCenter(NotificationCenter notificationCenter);

    void askDndPermission();
}
