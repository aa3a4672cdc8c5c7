/*
 * Data access for overlay notifications: history log entries, last call and last SMS,
 * do-not-disturb status, snoozing, and WhatsApp-to-number lookup. Everything is returned as an
 * Observable.
 */
package com.allelor.usecase.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.entities.ovelay.SnoozeEnum;
import com.allelor.usecase.notifications.ReadNotificationsUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayNotificationCenterUsecase;

import java.util.List;

import rx.Observable;

public interface OverlayNotificationsRepository {

    /**
     * Receives a whole ReadNotificationsUsecase, so any since date already set on it, as
     * ReadOverlayNotificationsUsecase does, is part of the request.
     */
    Observable<List<HistoryLogEntity>> readOverlayNotifications(
            ReadNotificationsUsecase readNotificationsUsecase
    );

    Observable<HistoryLogEntity> readHistoryLogEntityFromNumber(
            String phoneNumber
    );

    Observable<HistoryLogEntity> readLastCall();

    Observable<DndStatus> readDndStatus();

    Observable<DndStatus> setDndStatus(DndStatus dndStatus);

    /**
     * Takes two usecases as collaborators, one for the notification center and one for the overlay
     * notifications, rather than plain values.
     */
    Observable<Boolean> showOverlayNotificationIfNeeded(
            ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase,
            ReadOverlayNotificationsUsecase readOverlayNotificationsUsecase
    );

    Observable<String> readLastSmsForNumber(String phoneNumber);

    Observable<Boolean> snoozeLogEntity(HistoryLogEntity value, String name, SnoozeEnum durationEnum);

    Observable<String> readPhoneNumberFromWhatsAppId(String senderName, String senderId);
}
