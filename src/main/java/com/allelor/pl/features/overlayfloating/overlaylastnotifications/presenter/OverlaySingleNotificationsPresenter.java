/*
 * Drives the overlay that shows one notification and lets the user act on it by channel: call,
 * message through SMS or WhatsApp, snooze, dismiss, or change the Do Not Disturb mode. An incoming
 * list is reduced to its first entry, and an SMS entry is first paired with the last message for
 * its number. Each action's callback either marks the entry's channel read and then closes the
 * overlay, or closes it directly. Most handlers read the current entry from the view, so one must
 * be loaded before the buttons or snooze menu are used.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.injection.NotificationsInjectionFactory;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.overlay.OverlaySingleNotificationPresenterContract;
import com.allelor.clean.presentation.overlay.OverlaySingleNotificationViewContract;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.entities.ovelay.SnoozeEnum;
import com.allelor.usecase.notifications.OpenAskDndPermissionUsecase;
import com.allelor.usecase.notifications.ReadDndStatusUsecase;
import com.allelor.usecase.notifications.UpdateDndStatusUsecase;
import com.allelor.usecase.overlay.CallPhoneNumberUsecase;
import com.allelor.usecase.overlay.OpenSettingsUsecase;
import com.allelor.usecase.overlay.OpenSmsMessageUsecase;
import com.allelor.usecase.overlay.OpenWhatsAppMessageUsecase;
import com.allelor.usecase.overlay.ReadHistoryLogFromNumberUsecase;
import com.allelor.usecase.overlay.ReadLastSmsForNumberUsecase;
import com.allelor.usecase.overlay.ReadOverlayNotificationsUsecase;
import com.allelor.usecase.overlay.ReadPhoneNumberFromWhatsAppIdUsecase;
import com.allelor.usecase.overlay.SnoozeHistoryLogEntityUsecase;
import com.allelor.util.Log;

import java.util.List;

import rx.functions.Action1;

public class OverlaySingleNotificationsPresenter
        extends OverlayNotificationsBasePresenter
        implements OverlaySingleNotificationPresenterContract {

    private static final String TAG = OverlaySingleNotificationsPresenter.class.toString();

    private final ReadHistoryLogFromNumberUsecase readHistoryLogFromNumberUsecase;
    private final CallPhoneNumberUsecase callPhoneNumberUsecase;
    private final OpenSmsMessageUsecase openSmsMessageUsecase;
    private final OpenWhatsAppMessageUsecase openWhatsAppMessageUsecase;
    private final ReadPhoneNumberFromWhatsAppIdUsecase readPhoneNumberFromWhatsAppIdUsecase;
    private final ReadLastSmsForNumberUsecase readLastSmsForNumberUsecase;
    private final NotificationsInjectionFactory notificationsInjectionFactory;
    private final SnoozeHistoryLogEntityUsecase snoozeHistoryLogEntityUsecase;

    protected final Action1<HistoryLogEntity> onReadHistoryLog = log -> view().loadLogEntity(log);
    /**
     * Runs after the mark-read use case emits, and after a snooze completes, so the overlay closes
     * without marking anything a second time.
     */
    protected final Action1<Channel> onDismissNotificationAction = result -> view().dismiss();
    protected final Action1<Boolean> onSnoozeEntityAction = result -> view().dismiss();
    /**
     * After a successful call, SMS or WhatsApp launch, the entry is marked read through
     * dismissNotification, not just hidden.
     */
    protected final Action1<Boolean> onCallPhoneAction = result -> dismissNotification();
    /**
     * Chains the WhatsApp lookup into a phone call with the resolved number, so button 1 on a
     * WhatsApp entry runs two use cases before the overlay closes.
     */
    protected final Action1<String> onReadPhoneFromWhatsAppId = phone -> openCallPhoneNumber(phone);
    protected final Action1<Boolean> onOpenSmsAction = result -> dismissNotification();
    protected final Action1<Boolean> onOpenWhatsAppAction = result -> dismissNotification();

    public OverlaySingleNotificationsPresenter(ReadOverlayNotificationsUsecase readNotificationsUsecase,
                                               OpenSettingsUsecase openSettingsUsecase,
                                               ReadHistoryLogFromNumberUsecase readHistoryLogFromNumberUsecase, CallPhoneNumberUsecase callPhoneNumberUsecase, OpenSmsMessageUsecase openSmsMessageUsecase,
                                               OpenWhatsAppMessageUsecase openWhatsAppMessageUsecase, ReadPhoneNumberFromWhatsAppIdUsecase readPhoneNumberFromWhatsAppIdUsecase,
                                               NotificationsInjectionFactory notificationsInjectionFactory,
                                               ReadDndStatusUsecase readDndStatusUsecase, UpdateDndStatusUsecase updateDndStatusUsecase,
                                               OpenAskDndPermissionUsecase openAskDndPermissionUsecase, ReadLastSmsForNumberUsecase readLastSmsForNumberUsecase,
                                               SnoozeHistoryLogEntityUsecase snoozeHistoryLogEntityUsecase) {
        super(readNotificationsUsecase, openSettingsUsecase, readDndStatusUsecase, updateDndStatusUsecase, openAskDndPermissionUsecase);
        this.readHistoryLogFromNumberUsecase = readHistoryLogFromNumberUsecase;
        this.callPhoneNumberUsecase = callPhoneNumberUsecase;
        this.openSmsMessageUsecase = openSmsMessageUsecase;
        this.openWhatsAppMessageUsecase = openWhatsAppMessageUsecase;
        this.readPhoneNumberFromWhatsAppIdUsecase = readPhoneNumberFromWhatsAppIdUsecase;
        this.readLastSmsForNumberUsecase = readLastSmsForNumberUsecase;
        this.notificationsInjectionFactory = notificationsInjectionFactory;
        this.snoozeHistoryLogEntityUsecase = snoozeHistoryLogEntityUsecase;
    }

    /**
     * Here the DND status is read only at bind, not at start; refreshDndStatus re-reads it on
     * request.
     */
    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
        readDndStatus();
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void onCloseClicked() {
        baseView().dismiss();
    }

    /**
     * Builds a Channel from the current entry's channel type and idHolder and runs the factory's
     * mark-read use case; the overlay closes only when that use case emits, and a null current
     * entry throws before anything is subscribed.
     */
    private void dismissNotification() {
        HistoryLogEntity logEntity = view().getCurrentLogEntity();
        Channel channel = new Channel(0, logEntity.channelType, logEntity.idHolder);
        subscriptions.add(notificationsInjectionFactory.provideSetReadChannelNotificationUsecase(channel).execute().subscribe(onDismissNotificationAction, onError));
    }

    /**
     * For WhatsApp, a phone number is first resolved from the contact name and WhatsApp id; for
     * CALL and SMS, idHolder is dialled directly; any other channel opens the snooze menu instead.
     */
    @Override
    public void onButton1Clicked() {
        if (view().getCurrentLogEntity().channelType == ChannelType.WHATSAPP) {
            findPhoneNumberFromWhatsAppAndCall();
        } else if (view().getCurrentLogEntity().channelType == ChannelType.CALL || view().getCurrentLogEntity().channelType == ChannelType.SMS) {
            openCallPhoneNumber(view().getCurrentLogEntity().idHolder);
        } else {
            view().showSnoozeMenuOverlay();
        }
    }

    /**
     * WhatsApp opens a WhatsApp chat, CALL and SMS open an SMS to idHolder with an empty body, and
     * other channels fall back to the DND menu, or to the permission request when DND access is
     * missing.
     */
    @Override
    public void onButton2Clicked() {
        if (view().getCurrentLogEntity().channelType == ChannelType.WHATSAPP) {
            openWhatsAppMessage();
        } else if (view().getCurrentLogEntity().channelType == ChannelType.CALL || view().getCurrentLogEntity().channelType == ChannelType.SMS) {
            openSmsMessage(view().getCurrentLogEntity().idHolder);
        } else {
            if (view().isDndPermissionAllowed()) {
                view().showDndMenuOverlay();
            } else {
                askDndPermission();
            }
        }
    }

    /**
     * Buttons 3 and 4 ignore the channel type: 3 always opens the snooze menu, and 4 opens the DND
     * menu or the permission request.
     */
    @Override
    public void onButton3Clicked() {
        view().showSnoozeMenuOverlay();
    }

    @Override
    public void onButton4Clicked() {
        if (view().isDndPermissionAllowed()) {
            view().showDndMenuOverlay();
        } else {
            askDndPermission();
        }
    }

    @Override
    public void onNotificationsRead(List<HistoryLogEntity> historyLogEntity) {
        Log.v(TAG, "onNotificationsRead");
        // Only the first entry is shown. An SMS entry is not loaded directly: its last SMS is read
        // first and the view receives number, content and entry together; a null or empty list
        // closes the overlay.
        if (historyLogEntity != null && historyLogEntity.size() != 0) {
            if (historyLogEntity.get(0).channelType == ChannelType.SMS) {
                readLastSmsForNumber(historyLogEntity.get(0));
            } else {
                view().loadLogEntity(historyLogEntity.get(0));
            }
        } else {
            view().dismiss();
        }
    }

    @Override
    public void readLastSmsForNumber(HistoryLogEntity historyLogEntity) {
        // The lambda captures this entity, so the SMS content arrives paired with the entry it was
        // read for.
        subscriptions.add(readLastSmsForNumberUsecase.setPhoneNumber(historyLogEntity.idHolder).execute().subscribe(smsContent -> view().setSmsContent(historyLogEntity.idHolder, smsContent, historyLogEntity), onError));
    }

    public OverlaySingleNotificationViewContract view() {
        return (OverlaySingleNotificationViewContract) view;
    }

    @Override
    public void readLogFromNumber(String phoneNumber) {
        subscriptions.add(readHistoryLogFromNumberUsecase.setPhoneNumber(phoneNumber).execute().subscribe(onReadHistoryLog, onError));
    }

    @Override
    public void refreshDndStatus() {
        readDndStatus();
    }

    private void openCallPhoneNumber(String phoneNumber) {
        subscriptions.add(callPhoneNumberUsecase.setPhoneNumber(phoneNumber).execute().subscribe(onCallPhoneAction, onError));
    }

    private void openSmsMessage(String phoneNumber) {
        subscriptions.add(openSmsMessageUsecase.setData(phoneNumber, "").execute().subscribe(onOpenSmsAction, onError));
    }

    private void openWhatsAppMessage() {
        subscriptions.add(openWhatsAppMessageUsecase.setData(view().getCurrentLogEntity().idHolder, "").execute().subscribe(onOpenWhatsAppAction, onError));
    }

    private void findPhoneNumberFromWhatsAppAndCall() {
        subscriptions.add(readPhoneNumberFromWhatsAppIdUsecase.setNameAndId(view().getCurrentLogEntity().name, view().getCurrentLogEntity().idHolder).execute().subscribe(onReadPhoneFromWhatsAppId, onError));
    }

    @Override
    public void onChange(DndStatus dndStatus) {
        setDndStatus(dndStatus);
        view().setDndStatus(dndStatus);
    }

    @Override
    public void onReadStatusDone(DndStatus dndStatus) {
        view().setDndStatus(dndStatus);
    }

    @Override
    public void onSnoozeSelected(SnoozeEnum snoozeEnum) {
        // DISMISS marks the entry read and closes the overlay; any other choice passes the current
        // entry, the view's content and the choice to the snooze use case, and closes the overlay
        // only after it emits.
        if (snoozeEnum == SnoozeEnum.DISMISS) {
            dismissNotification();
        } else {
            subscriptions.add(snoozeHistoryLogEntityUsecase.setData(view().getCurrentLogEntity(), view().getContent(), snoozeEnum).execute().subscribe(onSnoozeEntityAction, onError));
        }
    }
}
