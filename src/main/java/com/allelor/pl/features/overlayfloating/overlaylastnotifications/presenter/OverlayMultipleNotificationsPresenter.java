/*
 * Drives the overlay that lists several recent notifications: it shows the history log list, lets
 * four buttons switch the Do Not Disturb mode, and opens call logs when an item is clicked.
 * Reading the list, reading and changing the DND status, and the permission request all go through
 * the base presenter's use cases and callbacks, with results coming back through
 * onNotificationsRead and onReadStatusDone. The DND status is read both at bind and at start, so
 * the buttons reflect the current mode whenever the overlay starts again.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.overlay.OverlayMultipleNotificationsPresenterContract;
import com.allelor.clean.presentation.overlay.OverlayMultipleNotificationsViewContract;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.usecase.notifications.OpenAskDndPermissionUsecase;
import com.allelor.usecase.notifications.ReadDndStatusUsecase;
import com.allelor.usecase.notifications.UpdateDndStatusUsecase;
import com.allelor.usecase.overlay.OpenCallLogUsecase;
import com.allelor.usecase.overlay.OpenContactCallLogUsecase;
import com.allelor.usecase.overlay.OpenSettingsUsecase;
import com.allelor.usecase.overlay.ReadOverlayNotificationsUsecase;
import com.allelor.util.Log;

import java.util.List;

public class OverlayMultipleNotificationsPresenter extends OverlayNotificationsBasePresenter implements OverlayMultipleNotificationsPresenterContract {

    private static final String TAG = OverlayMultipleNotificationsPresenter.class.toString();

    private final OpenCallLogUsecase openCallLogUsecase;
    private final OpenContactCallLogUsecase openContactCallLogUsecase;

    public OverlayMultipleNotificationsPresenter(ReadOverlayNotificationsUsecase readNotificationsUsecase,
                                                 OpenSettingsUsecase openSettingsUsecase,
                                                 OpenCallLogUsecase openCallLogUsecase,
                                                 ReadDndStatusUsecase readDndStatusUsecase, UpdateDndStatusUsecase updateDndStatusUsecase,
                                                 OpenAskDndPermissionUsecase openAskDndPermissionUsecase, OpenContactCallLogUsecase openContactCallLogUsecase) {
        super(readNotificationsUsecase, openSettingsUsecase, readDndStatusUsecase, updateDndStatusUsecase, openAskDndPermissionUsecase);
        this.openCallLogUsecase = openCallLogUsecase;
        this.openContactCallLogUsecase = openContactCallLogUsecase;
    }

    /**
     * Sets the view directly instead of calling super.bind, then reads the DND status; the view
     * must be assigned first because the read's callback writes the status into it.
     */
    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
        readDndStatus();
    }

    @Override
    public void start() {
        super.start();
        readDndStatus();
    }

    /**
     * The four buttons map to one DND mode each (1 AVAILABLE, 2 MOST_POPULAR_ONLY, 3 ALARMS_ONLY,
     * 4 TOTAL_SILENCE) when the view reports permission granted; without permission a press only
     * opens the permission request and the mode is left unchanged.
     */
    @Override
    public void onButton1Clicked() {
        if (view().isDndPermissionAllowed()) {
            setDndStatus(DndStatus.AVAILABLE);
        } else {
            askDndPermission();
        }
    }

    @Override
    public void onButton2Clicked() {
        if (view().isDndPermissionAllowed()) {
            setDndStatus(DndStatus.MOST_POPULAR_ONLY);
        } else {
            askDndPermission();
        }
    }

    @Override
    public void onButton3Clicked() {
        if (view().isDndPermissionAllowed()) {
            setDndStatus(DndStatus.ALARMS_ONLY);
        } else {
            askDndPermission();
        }
    }

    @Override
    public void onButton4Clicked() {
        if (view().isDndPermissionAllowed()) {
            setDndStatus(DndStatus.TOTAL_SILENCE);
        } else {
            askDndPermission();
        }
    }

    @Override
    public void onNotificationsRead(List<HistoryLogEntity> entities) {
        // A null or empty list closes the overlay since there is nothing to show; the log line
        // reads index 0 only after this size check has guarded it.
        if (entities != null && entities.size() != 0){
            Log.v(TAG, "onNotificationsRead: " + entities.get(0).photoUri);
            view().loadHistoryLogEntities(entities);
        } else {
            baseView().dismiss();
        }
    }

    public OverlayMultipleNotificationsViewContract view() {
        return (OverlayMultipleNotificationsViewContract) view;
    }

    @Override
    public void onHistoryLogItemClicked(HistoryLogEntity historyLogEntity) {
        // Only an entry matched to a contact with a real id opens that contact's call log; any
        // other entry, for instance one with contactsId 0, falls back to the general call log.
        // Both paths close the overlay once the launch emits.
        if (historyLogEntity.match && historyLogEntity.contactsId != 0) {   // 0 means no id
            subscriptions.add(openContactCallLogUsecase.setContactId(historyLogEntity.contactsId).execute().subscribe(dismissNotificationAction, onError));
        } else {
            subscriptions.add(openCallLogUsecase.execute().subscribe(dismissNotificationAction, onError));
        }
    }

    @Override
    public void onReadStatusDone(DndStatus dndStatus) {
        view().setDndStatus(dndStatus);
    }
}
