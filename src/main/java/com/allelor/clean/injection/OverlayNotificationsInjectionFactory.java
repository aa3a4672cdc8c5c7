/*
 * Wires the presenters and use cases behind the floating overlay. It builds an incoming-call
 * presenter, a single-notification presenter and a multiple-notification presenter. It also
 * exposes public use cases that read overlay notifications, decide whether to show the WhatsApp
 * overlay, and show an overlay notification if one exists. Data comes from context-backed data
 * sources for overlay notifications, single notifications, overlay settings, and calls, SMS and
 * third-party sources. Actions that open other screens go through
 * OverlayNotificationsNavigatorImpl. Every provider constructs new objects on each call, so no two
 * use cases share a data source or navigator.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.legacy.repository.CallsDataSource;
import com.allelor.clean.legacy.repository.OverlayNotificationsDataSource;
import com.allelor.clean.legacy.repository.OverlaySingleNotificationDataSource;
import com.allelor.clean.legacy.repository.SmsDataSource;
import com.allelor.clean.legacy.repository.ThirdPartyDataSource;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.IncomingCallPresenter;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.navigator.OverlayNotificationsNavigatorImpl;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.presenter.OverlayMultipleNotificationsPresenter;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.presenter.OverlaySingleNotificationsPresenter;
import com.allelor.pl.features.overlayfloating.repo.OverlaySettingsDataSource;
import com.allelor.usecase.notifications.OpenAskDndPermissionUsecase;
import com.allelor.usecase.notifications.ReadDndStatusUsecase;
import com.allelor.usecase.notifications.ReadNotificationsUsecase;
import com.allelor.usecase.notifications.UpdateDndStatusUsecase;
import com.allelor.usecase.overlay.CallPhoneNumberUsecase;
import com.allelor.usecase.overlay.OpenCallLogUsecase;
import com.allelor.usecase.overlay.OpenContactCallLogUsecase;
import com.allelor.usecase.overlay.OpenSettingsUsecase;
import com.allelor.usecase.overlay.OpenSmsMessageUsecase;
import com.allelor.usecase.overlay.OpenWhatsAppMessageUsecase;
import com.allelor.usecase.overlay.OverlayNotificationsRepository;
import com.allelor.usecase.overlay.OverlaySettingsRepository;
import com.allelor.usecase.overlay.ReadHistoryLogFromNumberUsecase;
import com.allelor.usecase.overlay.ReadLastCallUsecase;
import com.allelor.usecase.overlay.ReadLastSmsForNumberUsecase;
import com.allelor.usecase.overlay.ReadOverlayNotificationsUsecase;
import com.allelor.usecase.overlay.ReadPhoneNumberFromWhatsAppIdUsecase;
import com.allelor.usecase.overlay.ShowOverlayNotificationIfExistsUsecase;
import com.allelor.usecase.overlay.SnoozeHistoryLogEntityUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayNotificationCenterUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterIncomingCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterIncomingSmsUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterMissedCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterOutgoingCallUsecase;
import com.allelor.usecase.settings.overlay.ReadShouldShowWhatsAppOverlayUsecase;

public class OverlayNotificationsInjectionFactory extends BaseInjectionFactory {

    /**
     * The presenter gets four settings readers (incoming, missed, outgoing and notification
     * center), each over its own OverlaySettingsDataSource. It also gets readers for the last call
     * and the per-number history log.
     */
    static PresenterContract provideIncomingCallPresenter(Context context) {
        return new IncomingCallPresenter(
                provideReadOverlayShowAfterIncomingCallUsecase(context),
                provideReadOverlayShowAfterMissedCallUsecase(context),
                provideReadOverlayShowAfterOutgoingCallUsecase(context),
                provideReadOverlayNotificationCenterUsecase(context),
                provideReadLastCallUsecase(context),
                provideReadHistoryLogFromNumberUsecase(context));
    }

    /**
     * Receives a new NotificationsInjectionFactory instead of ready-made read-marking use cases,
     * because those are built per Channel or contact id, which the presenter supplies later. It
     * also gets the per-number actions (call, SMS, WhatsApp), the DND read, update and permission
     * use cases, and the snooze use case.
     */
    static PresenterContract provideOverlaySingleNotificationPresenter(Context context) {
        return new OverlaySingleNotificationsPresenter(
                provideReadOverlayNotificationsUsecase(context),
                provideOpenSettingsUsecase(context),
                provideReadHistoryLogFromNumberUsecase(context),
                provideCallPhoneNumberUsecase(context),
                provideOpenSmsMessageUsecase(context),
                provideOpenWhatsAppMessageUsecase(context),
                provideReadPhoneNumberFromWhatsAppIdUsecase(context),
                new NotificationsInjectionFactory(context),
                provideReadDndStatusUsecase(context),
                provideUpdateDndStatusUsecase(context),
                provideOpenAskDndPermissionUsecase(context),
                provideReadLastSmsForNumberUsecase(context),
                provideSnoozeHistoryLogEntityUsecase(context));
    }

    /**
     * Shares the notifications reader, settings opener and DND use cases with the single
     * presenter, but as separate instances. It takes the general and per-contact call-log openers
     * in place of per-number actions.
     */
    static PresenterContract provideOverlayMultipleNotificationPresenter(Context context) {
        return new OverlayMultipleNotificationsPresenter(
                provideReadOverlayNotificationsUsecase(context),
                provideOpenSettingsUsecase(context),
                provideOpenCallLogUsecase(context),
                provideReadDndStatusUsecase(context),
                provideUpdateDndStatusUsecase(context),
                provideOpenAskDndPermissionUsecase(context),
                provideOpenContactCallLogUsecase(context));
    }

    /**
     * Public. It layers a ReadNotificationsUsecase, built over calls, SMS and third-party sources,
     * with an OverlayNotificationsDataSource. ShowOverlayNotificationIfExists builds one more full
     * copy of this tree.
     */
    public static ReadOverlayNotificationsUsecase provideReadOverlayNotificationsUsecase(Context context) {
        return new ReadOverlayNotificationsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideReadNotificationsUsecase(context),
                new OverlayNotificationsDataSource(context));
    }

    /**
     * Each action use case in this factory gets its own OverlayNotificationsNavigatorImpl wrapping
     * the context. Instances are never shared between use cases.
     */
    private static CallPhoneNumberUsecase provideCallPhoneNumberUsecase(Context context) {
        return new CallPhoneNumberUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsNavigatorImpl(context));
    }

    /**
     * Navigator-backed, like the call action above.
     */
    private static OpenSmsMessageUsecase provideOpenSmsMessageUsecase(Context context) {
        return new OpenSmsMessageUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsNavigatorImpl(context));
    }

    /**
     * Navigator-backed, like the call action above.
     */
    private static OpenWhatsAppMessageUsecase provideOpenWhatsAppMessageUsecase(Context context) {
        return new OpenWhatsAppMessageUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsNavigatorImpl(context));
    }

    /**
     * Goes through an OverlayNotificationsDataSource rather than the navigator, like the other
     * read use cases here.
     */
    private static ReadPhoneNumberFromWhatsAppIdUsecase provideReadPhoneNumberFromWhatsAppIdUsecase(Context context) {
        return new ReadPhoneNumberFromWhatsAppIdUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsDataSource(context));
    }

    /**
     * Constructs the concrete calls, SMS and third-party data sources directly.
     * NotificationsInjectionFactory instead gets its repositories from the calls, SMS and
     * third-party factories, so changing those factories does not affect this graph.
     */
    private static ReadNotificationsUsecase provideReadNotificationsUsecase(Context context) {
        return new ReadNotificationsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new CallsDataSource(context),
                new SmsDataSource(context),
                new ThirdPartyDataSource(context));
    }

    /**
     * Shared by the incoming-call and single-notification presenters, each receiving its own
     * instance with its own data source.
     */
    private static ReadHistoryLogFromNumberUsecase provideReadHistoryLogFromNumberUsecase(Context context) {
        return new ReadHistoryLogFromNumberUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsDataSource(context));
    }

    /**
     * Navigator-backed; used only by the multiple-notifications presenter.
     */
    private static OpenCallLogUsecase provideOpenCallLogUsecase(Context context) {
        return new OpenCallLogUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsNavigatorImpl(context));
    }

    /**
     * Navigator-backed; the per-contact counterpart of the call-log opener, also used only by the
     * multiple-notifications presenter.
     */
    private static OpenContactCallLogUsecase provideOpenContactCallLogUsecase(Context context) {
        return new OpenContactCallLogUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsNavigatorImpl(context));
    }

    /**
     * Navigator-backed; both notification presenters receive a separate instance.
     */
    private static OpenSettingsUsecase provideOpenSettingsUsecase(Context context) {
        return new OpenSettingsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsNavigatorImpl(context));
    }

    /**
     * Every settings reader goes through provideOverlaySettingsRepository, so swapping the
     * implementation there changes all five readers at once. This reader is also reused by the
     * WhatsApp and show-if-exists use cases.
     */
    private static ReadOverlayNotificationCenterUsecase provideReadOverlayNotificationCenterUsecase(Context context) {
        return new ReadOverlayNotificationCenterUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(context));
    }

    /**
     * Gets its data source through provideOverlayNotificationsRepository, typed as the interface,
     * whereas the other users of OverlayNotificationsDataSource construct it inline.
     */
    private static ReadLastCallUsecase provideReadLastCallUsecase(Context context) {
        return new ReadLastCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlayNotificationsRepository(context));
    }

    /**
     * Reached only through the WhatsApp overlay use case; no presenter here receives it.
     */
    private static ReadOverlayShowAfterIncomingSmsUsecase provideReadOverlayShowAfterIncomingSmsUsecase(Context context) {
        return new ReadOverlayShowAfterIncomingSmsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(context));
    }

    /**
     * Settings reader for the incoming-call presenter.
     */
    private static ReadOverlayShowAfterIncomingCallUsecase provideReadOverlayShowAfterIncomingCallUsecase(Context context) {
        return new ReadOverlayShowAfterIncomingCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(context));
    }

    /**
     * Settings reader for the incoming-call presenter.
     */
    private static ReadOverlayShowAfterMissedCallUsecase provideReadOverlayShowAfterMissedCallUsecase(Context context) {
        return new ReadOverlayShowAfterMissedCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(context));
    }

    /**
     * Settings reader for the incoming-call presenter.
     */
    private static ReadOverlayShowAfterOutgoingCallUsecase provideReadOverlayShowAfterOutgoingCallUsecase(Context context) {
        return new ReadOverlayShowAfterOutgoingCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(context));
    }

    /**
     * Reading and updating DND status each construct their own OverlayNotificationsDataSource.
     */
    private static ReadDndStatusUsecase provideReadDndStatusUsecase(Context context) {
        return new ReadDndStatusUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsDataSource(context));
    }

    /**
     * Update counterpart of the DND reader, over a separate data source.
     */
    private static UpdateDndStatusUsecase provideUpdateDndStatusUsecase(Context context) {
        return new UpdateDndStatusUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsDataSource(context));
    }

    /**
     * Navigator-backed, like the other action use cases.
     */
    private static OpenAskDndPermissionUsecase provideOpenAskDndPermissionUsecase(Context context) {
        return new OpenAskDndPermissionUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsNavigatorImpl(context));
    }

    /**
     * Backed by OverlaySingleNotificationDataSource, the same type of source the snooze use case
     * gets, but a separate instance.
     */
    private static ReadLastSmsForNumberUsecase provideReadLastSmsForNumberUsecase(Context context) {
        return new ReadLastSmsForNumberUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlaySingleNotificationDataSource(context));
    }

    /**
     * Single-notification data source; used only by the single-notification presenter.
     */
    private static SnoozeHistoryLogEntityUsecase provideSnoozeHistoryLogEntityUsecase(Context context) {
        return new SnoozeHistoryLogEntityUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlaySingleNotificationDataSource(context));
    }

    /**
     * Public. It combines the notification-center setting with the incoming-SMS setting, each
     * reader over its own settings data source.
     */
    public static ReadShouldShowWhatsAppOverlayUsecase provideReadShouldShowWhatsAppOverlayUsecase(Context context) {
        return new ReadShouldShowWhatsAppOverlayUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideReadOverlayNotificationCenterUsecase(context),
                provideReadOverlayShowAfterIncomingSmsUsecase(context));
    }

    /**
     * Returns the OverlaySettingsRepository interface, backed by a new OverlaySettingsDataSource
     * on each call.
     */
    private static OverlaySettingsRepository provideOverlaySettingsRepository(Context context) {
        return new OverlaySettingsDataSource(context);
    }

    /**
     * The only provider here that returns OverlayNotificationsDataSource as the repository
     * interface; its only caller is the last-call reader.
     */
    private static OverlayNotificationsRepository provideOverlayNotificationsRepository(Context context) {
        return new OverlayNotificationsDataSource(context);
    }

    /**
     * Public. It takes a data source directly, plus a complete notifications-reader tree and a
     * notification-center reader, each built fresh by the providers above.
     */
    public static ShowOverlayNotificationIfExistsUsecase provideShowOverlayNotificationIfExistsUsecase(Context context) {
        return new ShowOverlayNotificationIfExistsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsDataSource(context),
                provideReadOverlayNotificationsUsecase(context),
                provideReadOverlayNotificationCenterUsecase(context));
    }
}
