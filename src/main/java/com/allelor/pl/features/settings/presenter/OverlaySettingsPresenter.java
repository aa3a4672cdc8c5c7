/*
 * Runs the overlay settings screen. On start it reads each stored overlay option and the
 * do-not-disturb status through use cases and pushes each value into the bound view. It writes the
 * user's changes back through matching update use cases. Every read and write is an Rx
 * subscription added to the inherited subscriptions collection: success goes to a per-setting
 * callback and failure goes to one shared error callback that forwards to the view. The
 * notification-center choice gates the other switches: NEVER disables them and any other value
 * enables them, both when it is read and after it is updated. bind must come before start, since
 * every callback reaches the view through view().
 */
package com.allelor.pl.features.settings.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingsoverlay.OverlaySettingsPresenterContract;
import com.allelor.clean.presentation.settingsoverlay.OverlaySettingsViewContract;
import com.allelor.clean.presentation.settingstheme.StringViewModel;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.entities.settings.NotificationCenter;
import com.allelor.usecase.notifications.OpenAskDndPermissionUsecase;
import com.allelor.usecase.notifications.ReadDndStatusUsecase;
import com.allelor.usecase.notifications.UpdateDndStatusUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayNotificationCenterUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterIncomingCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterIncomingSmsUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterMissedCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterOutgoingCallUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayNotificationCenterUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayShowAfterAllCallsUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayShowAfterIncomingCallUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayShowAfterMissedCallUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayShowAfterOutgoingCallUsecase;
import com.allelor.util.Log;

import rx.functions.Action1;

public class OverlaySettingsPresenter extends AbstractPresenter implements OverlaySettingsPresenterContract {

    private static final String TAG = OverlaySettingsPresenter.class.getSimpleName();

    /**
     * Read use cases, one per displayed value; all six are executed in start, and the four switch
     * reads run again after a notification-center update.
     */
    private final ReadOverlayShowAfterIncomingSmsUsecase readOverlayShowAfterIncomingSmsUsecase;

    private final ReadOverlayShowAfterIncomingCallUsecase readOverlayShowAfterIncomingCallUsecase;

    private final ReadOverlayShowAfterMissedCallUsecase readOverlayShowAfterMissedCallUsecase;

    private final ReadOverlayShowAfterOutgoingCallUsecase readOverlayShowAfterOutgoingCallUsecase;

    private final ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase;

    private final ReadDndStatusUsecase readDndStatusUsecase;

    /**
     * Update use cases, each given its new value just before execute in the matching public update
     * method.
     */
    private final UpdateOverlayShowAfterAllCallsUsecase updateOverlayShowAfterAllCallsUsecase;

    private final UpdateOverlayShowAfterIncomingCallUsecase updateOverlayShowAfterIncomingCallUsecase;

    private final UpdateOverlayShowAfterMissedCallUsecase updateOverlayShowAfterMissedCallUsecase;

    private final UpdateOverlayShowAfterOutgoingCallUsecase updateOverlayShowAfterOutgoingCallUsecase;

    private final UpdateOverlayNotificationCenterUsecase updateOverlayNotificationCenterUsecase;

    private final UpdateDndStatusUsecase updateDndStatusUsecase;

    /**
     * Used only by askDndPermission.
     */
    private final OpenAskDndPermissionUsecase openAskDndPermissionUsecase;

    /**
     * Stores all thirteen dependencies; nothing is executed until start.
     */
    public OverlaySettingsPresenter(
            ReadOverlayShowAfterIncomingSmsUsecase readOverlayShowAfterIncomingSmsUsecase,
            ReadOverlayShowAfterIncomingCallUsecase readOverlayShowAfterIncomingCallUsecase,
            ReadOverlayShowAfterMissedCallUsecase readOverlayShowAfterMissedCallUsecase,
            ReadOverlayShowAfterOutgoingCallUsecase readOverlayShowAfterOutgoingCallUsecase,
            ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase,
            ReadDndStatusUsecase readDndStatusUsecase,
            UpdateOverlayShowAfterAllCallsUsecase updateOverlayShowAfterAllCallsUsecase,
            UpdateOverlayShowAfterIncomingCallUsecase updateOverlayShowAfterIncomingCallUsecase,
            UpdateOverlayShowAfterMissedCallUsecase updateOverlayShowAfterMissedCallUsecase,
            UpdateOverlayShowAfterOutgoingCallUsecase updateOverlayShowAfterOutgoingCallUsecase,
            UpdateOverlayNotificationCenterUsecase updateOverlayNotificationCenterUsecase,
            UpdateDndStatusUsecase updateDndStatusUsecase,
            OpenAskDndPermissionUsecase openAskDndPermissionUsecase
    ) {
        this.readOverlayShowAfterIncomingSmsUsecase = readOverlayShowAfterIncomingSmsUsecase;
        this.readOverlayShowAfterIncomingCallUsecase = readOverlayShowAfterIncomingCallUsecase;
        this.readOverlayShowAfterMissedCallUsecase = readOverlayShowAfterMissedCallUsecase;
        this.readOverlayShowAfterOutgoingCallUsecase = readOverlayShowAfterOutgoingCallUsecase;
        this.readOverlayNotificationCenterUsecase = readOverlayNotificationCenterUsecase;
        this.readDndStatusUsecase = readDndStatusUsecase;
        this.updateOverlayShowAfterAllCallsUsecase = updateOverlayShowAfterAllCallsUsecase;
        this.updateOverlayShowAfterIncomingCallUsecase = updateOverlayShowAfterIncomingCallUsecase;
        this.updateOverlayShowAfterMissedCallUsecase = updateOverlayShowAfterMissedCallUsecase;
        this.updateOverlayShowAfterOutgoingCallUsecase = updateOverlayShowAfterOutgoingCallUsecase;
        this.updateOverlayNotificationCenterUsecase = updateOverlayNotificationCenterUsecase;
        this.updateDndStatusUsecase = updateDndStatusUsecase;
        this.openAskDndPermissionUsecase = openAskDndPermissionUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // The view is kept as a plain ViewContract and is cast to the overlay contract only later,
        // in view(), so a view of another type fails only when the first callback runs.
        this.view = view;
    }

    @Override
    public void start() {
        // Six independent reads; each callback sets only its own part of the view, except the
        // notification-center one, which also switches the enabled state of the four switches.
        readOverlayShowAfterAllCallsSubscription();
        readOverlayShowAfterIncomingCallsSubscription();
        readOverlayShowAfterMissedCallSubscription();
        readOverlayShowAfterOutgoingCallSubscription();
        readOverlayNotificationCenterSubscription();
        readDndStatusSubscription();
    }

    @Override
    public void stop() {
        // Adds nothing to the inherited stop; any release of subscriptions is left to
        // AbstractPresenter.
        super.stop();
    }

    /**
     * Callbacks
     */

    private final Action1<Boolean> readShowAfterAllCalls = isEnabled -> {
        view().showAfterAllCalls(isEnabled);
    };

    private final Action1<Boolean> readShowAfterIncomingCalls = isEnabled -> {
        view().showAfterIncomingCall(isEnabled);
    };

    private final Action1<Boolean> readShowAfterMissedCall = isEnabled -> {
        view().showAfterMissedCall(isEnabled);
    };

    private final Action1<Boolean> readShowAfterOutgoingCall = isEnabled -> {
        view().showAfterOutgoingCall(isEnabled);
    };

    private final Action1<NotificationCenter> readNotificationCenter = notificationCenter -> {
        view().setNotificationCenter(notificationCenter);
        // Example: a stored NEVER selects NEVER in the view and disables the four switches; a
        // stored value other than NEVER selects that value and enables them.
        if (notificationCenter == NotificationCenter.NEVER) {
            view().disableSwitchViews();
        } else {
            view().enableSwitchViews();
        }
    };

    /**
     * The DND status is handed to the view unchanged.
     */
    protected final Action1<DndStatus> readDndAction = dndStatus -> view().setDndStatus(dndStatus);

    /**
     * This callback and the next five discard what their use cases emit; their failures still
     * reach onErrorAction.
     */
    protected final Action1<DndStatus> updateDndAction = dndStatus -> {
    };

    protected final Action1<Boolean> askDndPermissionAction = result -> {
    };

    private final Action1<Boolean> updateShowAfterAllCalls = result -> {
    };

    private final Action1<Boolean> updateShowAfterIncomingCall = result -> {
    };

    private final Action1<Boolean> updateShowAfterMissedCalls = result -> {
    };

    private final Action1<Boolean> updateShowAfterOutgoingCalls = result -> {
    };

    /**
     * After a new notification center is stored, the four switch values are read again rather than
     * taken from the emitted value, so the view shows what storage now holds; the emitted value
     * only decides whether the switches are enabled.
     */
    private final Action1<NotificationCenter> updateNotificationCenter = notificationCenter -> {
        readOverlayShowAfterAllCallsSubscription();
        readOverlayShowAfterIncomingCallsSubscription();
        readOverlayShowAfterMissedCallSubscription();
        readOverlayShowAfterOutgoingCallSubscription();
        // Same rule as readNotificationCenter: NEVER disables the switches, and any other value
        // enables them.
        if (notificationCenter == NotificationCenter.NEVER) {
            view().disableSwitchViews();
        } else {
            view().enableSwitchViews();
        }
    };

    /**
     * One handler for every subscription, so any read or write failure reaches the view's
     * handleError with the raw Throwable.
     */
    private final Action1<Throwable> onErrorAction = error -> {
        handleError(error);
    };

    /**
     * Subscriptions
     */

    private void readOverlayShowAfterAllCallsSubscription() {
        // Reads through the incoming-SMS use case, and the Boolean it emits drives the view's
        // all-calls switch through readShowAfterAllCalls.
        subscriptions.add(readOverlayShowAfterIncomingSmsUsecase
                .execute()
                .subscribe(readShowAfterAllCalls, onErrorAction));
    }

    private void readOverlayShowAfterIncomingCallsSubscription() {
        subscriptions.add(readOverlayShowAfterIncomingCallUsecase
                .execute()
                .subscribe(readShowAfterIncomingCalls, onErrorAction));
    }

    private void readOverlayShowAfterMissedCallSubscription() {
        subscriptions.add(readOverlayShowAfterMissedCallUsecase
                .execute()
                .subscribe(readShowAfterMissedCall, onErrorAction));
    }

    private void readOverlayShowAfterOutgoingCallSubscription() {
        subscriptions.add(readOverlayShowAfterOutgoingCallUsecase
                .execute()
                .subscribe(readShowAfterOutgoingCall, onErrorAction));
    }

    private void readOverlayNotificationCenterSubscription() {
        // Its callback is the only read that changes the switches' enabled state as well as a
        // value.
        subscriptions.add(readOverlayNotificationCenterUsecase
                .execute()
                .subscribe(readNotificationCenter, onErrorAction));
    }

    private void readDndStatusSubscription() {
        subscriptions.add(readDndStatusUsecase
                .execute()
                .subscribe(readDndAction, onErrorAction));
    }

    private void setSettingsChange(StringViewModel item) {
        Log.d(TAG, item.getValue());
        if (item.getValue() == null || item.getValue().isEmpty()) {
            return;
        } else if (item.getValue().equals("BACKGROUND_TYPE") || item.getValue().equals("BACKGROUND_VALUE")) {
            view().putExtraForResult("BACKGROUND_PICTURE_CHANGED", true);
        }
        view().putExtraForResult("UPLOAD_SETTINGS", true);
    }

    /**
     * Utility methods
     */

    void handleError(Throwable throwable) {
        // Errors are neither logged nor retried here; the view decides how to show them.
        view().handleError(throwable);
    }

    private OverlaySettingsViewContract view() {
        // Unchecked cast: a bound view that does not implement OverlaySettingsViewContract throws
        // ClassCastException here.
        return (OverlaySettingsViewContract) view;
    }

    @Override
    public void updateAfterMissedCall(boolean isEnabled) {
        // The new value is set on the use case before execute; the emitted result is ignored, and
        // nothing is read back into the view after a single-switch change.
        subscriptions.add(updateOverlayShowAfterMissedCallUsecase.setIsEnabled(isEnabled)
                .execute()
                .subscribe(updateShowAfterMissedCalls, onErrorAction));
    }

    @Override
    public void updateAfterIncomingCall(boolean isEnabled) {
        subscriptions.add(updateOverlayShowAfterIncomingCallUsecase.setIsEnabled(isEnabled)
                .execute()
                .subscribe(updateShowAfterIncomingCall, onErrorAction));
    }

    @Override
    public void updateAfterOutgoingCall(boolean isEnabled) {
        subscriptions.add(updateOverlayShowAfterOutgoingCallUsecase.setIsEnabled(isEnabled)
                .execute()
                .subscribe(updateShowAfterOutgoingCalls, onErrorAction));
    }

    @Override
    public void updateAfterAllCalls(boolean isEnabled) {
        // Writes through the all-calls update use case; the incoming, missed and outgoing switches
        // are not read again afterwards.
        subscriptions.add(updateOverlayShowAfterAllCallsUsecase.setIsEnabled(isEnabled)
                .execute()
                .subscribe(updateShowAfterAllCalls, onErrorAction));
    }

    @Override
    public void updateNotificationCenter(NotificationCenter notificationCenter) {
        // The only update whose success starts further reads, through the updateNotificationCenter
        // callback, which reloads the four switches.
        subscriptions.add(updateOverlayNotificationCenterUsecase.setNotificationCenter(notificationCenter)
                .execute()
                .subscribe(updateNotificationCenter, onErrorAction));
    }

    @Override
    public void updateDndStatus(DndStatus dndStatus) {
        // No new value is pushed to the view after the DND status is saved.
        subscriptions.add(updateDndStatusUsecase.setDndStatus(dndStatus)
                .execute()
                .subscribe(updateDndAction, onErrorAction));
    }

    @Override
    public void askDndPermission() {
        // Only requests the permission; the emitted Boolean is ignored and the DND status is not
        // read again here, so a new status reaches the view only when start runs again.
        subscriptions.add(openAskDndPermissionUsecase
                .execute()
                .subscribe(askDndPermissionAction, onErrorAction));
    }
}
