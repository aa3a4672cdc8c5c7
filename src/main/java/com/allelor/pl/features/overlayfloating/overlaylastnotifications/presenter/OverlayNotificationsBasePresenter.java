/*
 * Holds what the single and multiple notification overlays share: the common use cases, reusable
 * RxJava callbacks, and the settings, close, back and app-launch handlers. Subclasses call
 * readNotifications, setDndStatus, readDndStatus and askDndPermission, each adding its
 * subscription to the inherited subscriptions, and receive results through onNotificationsRead and
 * onReadStatusDone. Button handlers and onReadStatusDone do nothing here, so a subclass that does
 * not override them ignores those events. The view must be bound before any of these run, because
 * the callbacks cast and dereference it.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.overlay.OverlayNotificationsBasePresenterContract;
import com.allelor.clean.presentation.overlay.OverlayNotificationsBaseViewContract;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.usecase.notifications.OpenAskDndPermissionUsecase;
import com.allelor.usecase.notifications.ReadDndStatusUsecase;
import com.allelor.usecase.notifications.UpdateDndStatusUsecase;
import com.allelor.usecase.overlay.OpenSettingsUsecase;
import com.allelor.usecase.overlay.ReadOverlayNotificationsUsecase;
import com.allelor.util.Log;

import java.util.List;

import rx.functions.Action1;

public abstract class OverlayNotificationsBasePresenter
        extends AbstractPresenter
        implements OverlayNotificationsBasePresenterContract {

    private static final String TAG = OverlayNotificationsBasePresenter.class.toString();

    protected final ReadOverlayNotificationsUsecase readNotificationsUsecase;
    protected final OpenSettingsUsecase openSettingsUsecase;
    protected final ReadDndStatusUsecase readDndStatusUsecase;
    protected final UpdateDndStatusUsecase updateDndStatusUsecase;
    protected final OpenAskDndPermissionUsecase openAskDndPermissionUsecase;

    /**
     * Shared error sink for every subscription in both presenters: logs the message and hands the
     * throwable to the view, so a bound view is required for errors to be handled.
     */
    protected final Action1<Throwable> onError = error -> {
        Log.v("Android", "onError: " + error.getMessage() + " " + error);
        view.handleError(error);
    };

    /**
     * Method references are bound to this, so they dispatch to the subclass overrides of
     * onNotificationsRead and onReadStatusDone even though these fields are initialised during the
     * base constructor.
     */
    private final Action1<List<HistoryLogEntity>> onReadNotifications = this::onNotificationsRead;

    protected final Action1<Boolean> dismissNotificationAction = result -> baseView().dismiss();
    protected final Action1<DndStatus> readDndAction = this::onReadStatusDone;
    /**
     * Updates reuse the read handler, so a status emitted after a change is shown exactly like a
     * freshly read one.
     */
    protected final Action1<DndStatus> updateDndAction = this::onReadStatusDone;
    protected final Action1<Boolean> askDndPermissionAction = result -> { /* Do nothing */ };

    public OverlayNotificationsBasePresenter(ReadOverlayNotificationsUsecase readNotificationsUsecase,
                                             OpenSettingsUsecase openSettingsUsecase,
                                             ReadDndStatusUsecase readDndStatusUsecase, UpdateDndStatusUsecase updateDndStatusUsecase,
                                             OpenAskDndPermissionUsecase openAskDndPermissionUsecase) {
        this.readNotificationsUsecase = readNotificationsUsecase;
        this.openSettingsUsecase = openSettingsUsecase;
        this.readDndStatusUsecase = readDndStatusUsecase;
        this.updateDndStatusUsecase = updateDndStatusUsecase;
        this.openAskDndPermissionUsecase = openAskDndPermissionUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void onSettingsClicked() {
        // Opens settings at fragment index 3 and closes the overlay only after the launch emits;
        // if the launch fails, onError runs and the overlay stays open.
        subscriptions.add(openSettingsUsecase.setOpenFragmentIndex(3).execute().subscribe(dismissNotificationAction, onError));
    }

    @Override
    public void onCloseClicked() {
        baseView().dismiss();
    }

    @Override
    public void onCanvyClicked() {
        baseView().showCanvyActivity();
        baseView().dismiss();
    }

    @Override
    public void onBackClicked() {
        baseView().dismiss();
    }

    @Override
    public void onButton1Clicked() {

    }

    @Override
    public void onButton2Clicked() {

    }

    @Override
    public void onButton3Clicked() {

    }

    @Override
    public void onButton4Clicked() {

    }

    public abstract void onNotificationsRead(List<HistoryLogEntity> historyLogEntity);

    @Override
    public void readNotifications() {
        Log.v(TAG, "readNotifications");
        // The window is three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which fits in
        // an int, so subtracting it from the long timestamp stays exact.
        subscriptions.add(readNotificationsUsecase
                .setSinceDate(System.currentTimeMillis() - (3 * 24 * 60 * 60 * 1000))
                .execute()
                .subscribe(onReadNotifications, onError));
    }

    public void setDndStatus(DndStatus status) {
        subscriptions.add(updateDndStatusUsecase.setDndStatus(status).execute().subscribe(updateDndAction, onError));
    }

    public void readDndStatus() {
        subscriptions.add(readDndStatusUsecase.execute().subscribe(readDndAction, onError));
    }

    public void askDndPermission () {
        subscriptions.add(openAskDndPermissionUsecase.execute().subscribe(askDndPermissionAction, onError));
    }

    /**
     * view and baseView return the same bound object cast to different contracts; the cast fails
     * if the bound view does not implement OverlayNotificationsBaseViewContract.
     */
    public OverlayNotificationsBaseViewContract baseView() {
        return (OverlayNotificationsBaseViewContract) view;
    }

    public void onReadStatusDone(DndStatus status) {

    }

}
