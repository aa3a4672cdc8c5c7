package com.allelor.pl.features.overlayfloating.overlaylastnotifications;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.overlay.IncomingCallPresenterContract;
import com.allelor.clean.presentation.overlay.IncomingCallViewContract;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.settings.NotificationCenter;
import com.allelor.usecase.overlay.ReadHistoryLogFromNumberUsecase;
import com.allelor.usecase.overlay.ReadLastCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayNotificationCenterUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterIncomingCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterMissedCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterOutgoingCallUsecase;
import com.allelor.util.Log;

import rx.Observable;

/**
 * Shows the overlay card after a call event when the notification center is set to show right
 * after the event and the matching after-call switch is on. The card shows the call log's last
 * call, with its direction.
 */
public class IncomingCallPresenter extends AbstractPresenter implements IncomingCallPresenterContract {

    private static final String TAG = IncomingCallPresenter.class.getSimpleName();

    private final ReadOverlayShowAfterIncomingCallUsecase readShowAfterIncomingCallUsecase;
    private final ReadOverlayShowAfterMissedCallUsecase readShowAfterMissedCallUsecase;
    private final ReadOverlayShowAfterOutgoingCallUsecase readShowAfterOutgoingCallUsecase;
    private final ReadOverlayNotificationCenterUsecase readNotificationCenterUsecase;
    private final ReadLastCallUsecase readLastCallUsecase;

    public IncomingCallPresenter(ReadOverlayShowAfterIncomingCallUsecase readShowAfterIncomingCallUsecase,
                                 ReadOverlayShowAfterMissedCallUsecase readShowAfterMissedCallUsecase,
                                 ReadOverlayShowAfterOutgoingCallUsecase readShowAfterOutgoingCallUsecase,
                                 ReadOverlayNotificationCenterUsecase readNotificationCenterUsecase,
                                 ReadLastCallUsecase readLastCallUsecase,
                                 ReadHistoryLogFromNumberUsecase readHistoryLogFromNumberUsecase) {
        this.readShowAfterIncomingCallUsecase = readShowAfterIncomingCallUsecase;
        this.readShowAfterMissedCallUsecase = readShowAfterMissedCallUsecase;
        this.readShowAfterOutgoingCallUsecase = readShowAfterOutgoingCallUsecase;
        this.readNotificationCenterUsecase = readNotificationCenterUsecase;
        this.readLastCallUsecase = readLastCallUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void onIncomingCall(String phoneNumber) {
        showIfEnabled(readShowAfterIncomingCallUsecase.execute());
    }

    @Override
    public void onMissedCall(String phoneNumber) {
        showIfEnabled(readShowAfterMissedCallUsecase.execute());
    }

    @Override
    public void onOutgoingCall(String phoneNumber) {
        showIfEnabled(readShowAfterOutgoingCallUsecase.execute());
    }

    private void showIfEnabled(Observable<Boolean> showAfterEvent) {
        subscriptions.add(Observable.zip(readNotificationCenterUsecase.execute(), showAfterEvent,
                (center, enabled) -> center == NotificationCenter.RIGHT_AFTER_EVENT_OCCURS && enabled)
                .filter(show -> show)
                .flatMap(show -> readLastCallUsecase.execute())
                .subscribe(this::show, error -> Log.e(TAG, "showIfEnabled", error)));
    }

    private void show(HistoryLogEntity entity) {
        if (entity != null) ((IncomingCallViewContract) view).showHistoryLogNotification(entity);
    }
}
