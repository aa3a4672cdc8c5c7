/*
 * Serves as the static entry point that hands out presenters typed as PresenterContract, so
 * callers never depend on the concrete presenter classes. Many methods simply forward to
 * feature-specific factories such as SettingsInjectionFactory, PictureWidgetInjectionFactory or
 * OverlayNotificationsInjectionFactory. The contact detail, history log, general log, shop and
 * widget container presenters are assembled here instead. They are built from use cases created by
 * private helpers, which take schedulers from BaseInjectionFactory and repositories from the
 * legacy data sources returned by the repository methods. Each call constructs new objects, except
 * the billing repository, which is fetched through SharedPlayBillingRepository.getInstance().
 */
package com.allelor.clean.injection;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.legacy.repository.CallsDataSource;
import com.allelor.clean.legacy.repository.ChannelLegacyDataSource;
import com.allelor.clean.legacy.repository.ContactLegacyDataSource;
import com.allelor.clean.legacy.repository.ContactSharingLegacyDataSource;
import com.allelor.clean.legacy.repository.FriendshipLegacyDataSource;
import com.allelor.clean.legacy.repository.FriendshipNotificationLegacyDataSource;
import com.allelor.clean.legacy.repository.NotificationLegacyDataSource;
import com.allelor.clean.legacy.repository.SmsDataSource;
import com.allelor.clean.legacy.repository.ThirdPartyDataSource;
import com.allelor.clean.presentation.canvyshop.CanvyShopPresenter;
import com.allelor.clean.presentation.general.ColorDataSource;
import com.allelor.clean.presentation.maincontent.fragments.log.GeneralLogPresenter;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.viewcontact.ViewContactPresenter;
import com.allelor.clean.presentation.viewcontact.fragments.canvy.CanvyOptionsPresenter;
import com.allelor.clean.presentation.viewcontact.fragments.channel.ChannelOptionsPresenter;
import com.allelor.clean.presentation.viewcontact.fragments.edit.EditOptionsPresenter;
import com.allelor.clean.presentation.viewcontact.fragments.historyLog.HLogPresenter;
import com.allelor.clean.views.widgetcontainer.WidgetContainerPresenter;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.data.time.DateTimeDataSource;
import com.allelor.pl.contacts.filters.channels.ChannelFilterDataSource;
import com.allelor.usecase.canvy.contactshare.ContactSharingRepository;
import com.allelor.usecase.canvy.contactshare.GetSendReceiveContactActionsUsecase;
import com.allelor.usecase.channel.ChannelRepositoryOld;
import com.allelor.usecase.channel.ReadChannelsUsecase;
import com.allelor.usecase.contact.ReadContactUsecase;
import com.allelor.usecase.contact.ViewContactRepository;
import com.allelor.usecase.friend.FriendshipNotificationsRepository;
import com.allelor.usecase.friend.FriendshipRepository;
import com.allelor.usecase.friend.GetCanvyFriendshipActionsUsecase;
import com.allelor.usecase.friend.GetCanvyInvitationActionsUsecase;
import com.allelor.usecase.historylog.ReadLogHistoryContactOldestDateUsecase;
import com.allelor.usecase.historylog.ReadLogHistoryOldestDateUsecase;
import com.allelor.usecase.historylog.ReadLogHistoryTotalUsecase;
import com.allelor.usecase.notifications.NotificationsRepository;
import com.allelor.usecase.notifications.ReadAllContactNotificationsUsecase;
import com.allelor.usecase.notifications.ReadContactNotificationsUsecase;
import com.allelor.usecase.notifications.ReadNotificationsUsecase;
import com.allelor.usecase.options.GetEditOptionsUsecase;
import com.allelor.usecase.widgets.ListenPurchasedWidgetsUsecase;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;

/**
 * All methods are static and it holds no fields, so it is used without an instance.
 * ContactsInjectionFactory and NotificationsInjectionFactory, by contrast, are instantiated.
 */
public class InjectionFactory extends BaseInjectionFactory {

    /**
     * The contact id is bound into the read use case at construction, so the presenter serves one
     * contact and a different contact needs a new presenter.
     */
    public static PresenterContract provideViewContactPresenter(Context context, long contactId) {
        return new ViewContactPresenter(provideReadContactUsecase(context, contactId));
    }

    /**
     * Channels and all of the contact's notifications are read for the same contactId. The
     * mark-as-read use case comes from a NotificationsInjectionFactory created for this call with
     * the given context.
     */
    public static PresenterContract provideChannelsPresenter(Context context, long contactId) {
        return new ChannelOptionsPresenter(provideReadAllChannelsUsecase(context, contactId),
                provideReadAllContactNotificationsUsecase(context, contactId),
                new NotificationsInjectionFactory(context).provideSetReadContactNotificationsUsecase(contactId));
    }

    /**
     * Edit options are read through the same repository type as the contact view, but each
     * presenter gets its own ContactLegacyDataSource.
     */
    public static PresenterContract provideEditContactOptionsPresenter(Context context, long contactId) {
        return new EditOptionsPresenter(provideEditContactOptionsUsecase(context, contactId));
    }

    /**
     * Friendship, invitation and contact-sharing actions each receive a separate
     * FriendshipLegacyDataSource. Only the friendship actions also consult friendship
     * notifications.
     */
    public static PresenterContract provideSharingOptionsPresenter(Context context, long contactId) {
        return new CanvyOptionsPresenter(provideCanvyFriendshipActionsUsecase(context, contactId),
                provideCanvyInvitationActionsUsecase(context, contactId),
                provideSendReceiveContactActionsUsecase(context, contactId));
    }

    /**
     * From here through the survey presenters, the methods forward their arguments to a
     * feature-specific factory and build nothing themselves.
     */
    public static PresenterContract provideThemeSettingsPresenter(Context context, Activity activity) {
        return SettingsInjectionFactory.provideThemeSettingsPresenter(context, activity);
    }

    public static PresenterContract provideOverlaySettingsPresenter(Context context, Activity activity) {
        return SettingsInjectionFactory.provideOverlaySettingsPresenter(context, activity);
    }

    public static PresenterContract provideOnboardPresenter(Context context, Activity activity) {
        return SettingsInjectionFactory.provideOnboardPresenter(context, activity);
    }

    /**
     * Wallpaper, contact picture and picture widget presenters require an AppCompatActivity here,
     * whereas the settings presenters above accept any Activity.
     */
    public static PresenterContract provideSetWallpaperPresenter(Context context, AppCompatActivity activity) {
        return SetWallpaperInjectionFactory.provideSetWallpaperPresenter(context, activity);
    }

    public static PresenterContract provideSetContactPicturePresenter(Context context, AppCompatActivity activity) {
        return SetContactPictureInjectionFactory.provideSetContactPicturePresenter(context, activity);
    }

    public static PresenterContract provideCanvyWallpaperPresenter(Context context, AppCompatActivity activity) {
        return CanvyWallpaperInjectionFactory.provideCanvyWallpaperPresenter(context, activity);
    }

    public static PresenterContract provideCanvySelectPictureWidgetPresenter(Context context, AppCompatActivity activity) {
        return PictureWidgetInjectionFactory.provideCanvySelectPictureWidgetPresenter(context, activity);
    }

    public static PresenterContract provideEditPictureWidgetPresenter(Context context, AppCompatActivity activity) {
        return PictureWidgetInjectionFactory.provideEditPictureWidgetPresenter(context, activity);
    }

    public static PresenterContract providePictureWidgetPresenter(Context context, AppCompatActivity activity) {
        return PictureWidgetInjectionFactory.providePictureWidgetPresenter(context, activity);
    }

    /**
     * Both stats widget presenters and the expanded stats presenter below come from
     * StatsWidgetInjectionFactory.
     */
    public static PresenterContract provideSocialReciprocityWidgetPresenter(Context context, AppCompatActivity activity) {
        return StatsWidgetInjectionFactory.provideSocialReciprocityWidgetPresenter(context, activity);
    }

    public static PresenterContract provideEffectivenessWidgetPresenter(Context context, AppCompatActivity activity) {
        return StatsWidgetInjectionFactory.provideEffectivenessWidgetPresenter(context, activity);
    }

    /**
     * Unlike its neighbours, it passes an extra fixed argument, "picture_widget", to the picture
     * widget factory.
     */
    public static PresenterContract provideEditAppHeaderDialogPresenter(Context context, AppCompatActivity activity) {
        return PictureWidgetInjectionFactory.provideEditAppHeaderPresenter(context, activity, "picture_widget");
    }

    public static PresenterContract provideNoGoogleAccountAttachedDialogPresenter(Context context, AppCompatActivity activity) {
        return PictureWidgetInjectionFactory.provideNoGoogleAccountAttachedPresenter(context, activity);
    }

    public static PresenterContract provideExpandedStatsPresenter(Context context, AppCompatActivity activity) {
        return StatsWidgetInjectionFactory.provideExpandedStatsPresenter(context, activity);
    }

    /**
     * The regular and expanded weather presenters both come from WeatherWidgetInjectionFactory,
     * while the theme widget presenter between them comes from ThemeWidgetInjectionFactory.
     */
    public static PresenterContract provideWeatherWidgetPresenter(Context context, AppCompatActivity activity) {
        return WeatherWidgetInjectionFactory.provideWeatherWidgetPresenter(context, activity);
    }

    public static PresenterContract provideThemeWidgetPresenter(Context context, AppCompatActivity activity) {
        return ThemeWidgetInjectionFactory.provideThemeWidgetPresenter(context, activity);
    }

    public static PresenterContract provideExpandedWeatherWidgetPresenter(Context context, AppCompatActivity activity) {
        return WeatherWidgetInjectionFactory.provideExpandedWeatherWidgetPresenter(context, activity);
    }

    /**
     * Screen key, question and amount strings pass through untouched. The show-survey variant
     * below takes a session count and a collection key instead.
     */
    public static PresenterContract provideSurveyPresenterContract(Context context, String screenKey, String question, String howMuchAmount) {
        return SurveyInjectionFactory.provideSurveyPresenterContract(context, screenKey, question, howMuchAmount);
    }

    public static PresenterContract provideShowSurveyPresenterContract(Context context, int numOfSessions, String collectionKey, String screenKey) {
        return SurveyInjectionFactory.provideShowSurveyPresenterContract(context, numOfSessions, collectionKey, screenKey);
    }

    /**
     * The shop presenter is built here but depends only on the analytics use case for featureName,
     * which AnalyticsInjectionFactory creates.
     */
    public static PresenterContract provideShopPresenter(Context context, String featureName) {
        return new CanvyShopPresenter(AnalyticsInjectionFactory.provideAnalyticsPushAppOpenEventUsecase(context, featureName));
    }

    /**
     * Takes only an Activity, which PurchasesInjectionFactory receives as is together with the
     * feature code.
     */
    public static PresenterContract provideShopListPresenter(Activity activity, String featureCode) {
        return PurchasesInjectionFactory.provideShopListPresenter(activity, featureCode);
    }

    /**
     * Reads purchased widgets through the billing repository instance from
     * SharedPlayBillingRepository.getInstance().
     */
    public static PresenterContract provideWidgetContainerPresenter(Activity activity) {
        return new WidgetContainerPresenter(provideReadPurchasedWidgetsUsecase(activity));
    }

    /**
     * contactId scopes the channel, notification and oldest-date use cases and is also passed on
     * its own. The presenter additionally gets raw call, SMS and third-party sources, the
     * NotificationsInjectionFactory itself rather than a built use case, and the activity as its
     * last argument.
     */
    public static PresenterContract provideHLogPresenter(Activity activity, long contactId) {
        return new HLogPresenter(provideReadAllChannelsUsecase(activity, contactId),
                provideReadContactNotificationsUsecase(activity, contactId),
                new CallsDataSource(activity),
                new SmsDataSource(activity),
                new ThirdPartyDataSource(activity),
                provideReadLogHistoryContactOldestDateUsecase(activity, contactId),
                new ChannelFilterDataSource(activity),
                contactId,
                new NotificationsInjectionFactory(activity),
                activity);
    }

    /**
     * Unlike the history log presenter, it takes no contact id, and none is passed to any of its
     * sources or use cases.
     */
    public static PresenterContract provideGeneralLogPresenter(FragmentActivity activity) {
        return new GeneralLogPresenter(
                new NotificationsInjectionFactory(activity),
                new CallsDataSource(activity),
                new SmsDataSource(activity),
                new ThirdPartyDataSource(activity),
                new DateTimeDataSource(activity),
                new ChannelLegacyDataSource(activity),
                new ColorDataSource(activity),
                provideReadLogHistoryOldestDateUsecase(activity),
                provideReadNotificationsUsecase(activity),
                new ChannelFilterDataSource(activity));
    }

    private static ReadLogHistoryTotalUsecase provideReadLogHistoryTotalUsecase(Activity activity) {
        return new ReadLogHistoryTotalUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                new CallsDataSource(activity),
                new SmsDataSource(activity),
                new ThirdPartyDataSource(activity));
    }

    /**
     * The oldest-date use cases run on provideNewExecutionScheduler() rather than the IO scheduler
     * that most use cases here receive.
     */
    private static ReadLogHistoryOldestDateUsecase provideReadLogHistoryOldestDateUsecase(Activity activity) {
        return new ReadLogHistoryOldestDateUsecase(provideNewExecutionScheduler(), providePostExecutionScheduler(),
                new CallsDataSource(activity),
                new SmsDataSource(activity),
                new ThirdPartyDataSource(activity));
    }

    /**
     * Takes the same three log sources as the general variant, with contactId added as the last
     * argument.
     */
    private static ReadLogHistoryContactOldestDateUsecase provideReadLogHistoryContactOldestDateUsecase(Activity activity, long contactId) {
        return new ReadLogHistoryContactOldestDateUsecase(provideNewExecutionScheduler(), providePostExecutionScheduler(),
                new CallsDataSource(activity),
                new SmsDataSource(activity),
                new ThirdPartyDataSource(activity),
                contactId);
    }

    /**
     * Each call gets a fresh ContactLegacyDataSource through provideContactRepository, bound
     * together with contactId.
     */
    private static ReadContactUsecase provideReadContactUsecase(Context context, long contactId) {
        return new ReadContactUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(), contactId, provideContactRepository(context));
    }

    /**
     * It is package-private, so classes in this package can call it. Here both the channel options
     * and history log presenters use it, each with its own repository.
     */
    static ReadChannelsUsecase provideReadAllChannelsUsecase(Context context, long contactId) {
        return new ReadChannelsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(), contactId, provideChannelRepository(context));
    }

    /**
     * In the notification use cases contactId comes after the repository, the reverse of the
     * contact and channel use cases.
     */
    private static ReadContactNotificationsUsecase provideReadContactNotificationsUsecase(Context context, long contactId) {
        return new ReadContactNotificationsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideNotificationsRepository(context), contactId);
    }

    /**
     * Takes the same arguments as the use case above and differs only in type. The channel options
     * presenter uses this all-notifications one, and the history log presenter uses the other.
     */
    private static ReadAllContactNotificationsUsecase provideReadAllContactNotificationsUsecase(Context context, long contactId) {
        return new ReadAllContactNotificationsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideNotificationsRepository(context), contactId);
    }

    /**
     * General notifications are read from the call, SMS and third-party sources directly, not
     * through NotificationsRepository.
     */
    private static ReadNotificationsUsecase provideReadNotificationsUsecase(Context context) {
        return new ReadNotificationsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                new CallsDataSource(context),
                new SmsDataSource(context),
                new ThirdPartyDataSource(context));
    }

    /**
     * Edit options and contact reads share one argument layout: schedulers, then contactId, then
     * the contact repository.
     */
    private static GetEditOptionsUsecase provideEditContactOptionsUsecase(Context context, long contactId) {
        return new GetEditOptionsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(), contactId, provideContactRepository(context));
    }

    private static GetCanvyFriendshipActionsUsecase provideCanvyFriendshipActionsUsecase(Context context, long contactId) {
        return new GetCanvyFriendshipActionsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                contactId, provideFriendshipRepository(context), provideFriendshipNotificationRepository(context));
    }

    private static GetCanvyInvitationActionsUsecase provideCanvyInvitationActionsUsecase(Context context, long contactId) {
        return new GetCanvyInvitationActionsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                contactId, provideFriendshipRepository(context));
    }

    /**
     * Send/receive contact actions need both the friendship repository and the contact-sharing
     * repository, each freshly built for this call.
     */
    private static GetSendReceiveContactActionsUsecase provideSendReceiveContactActionsUsecase(Context context, long contactId) {
        return new GetSendReceiveContactActionsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                contactId, provideFriendshipRepository(context), provideContactSharingRepository(context));
    }

    private static ReadPurchasedWidgetsUsecase provideReadPurchasedWidgetsUsecase(Activity activity) {
        return new ReadPurchasedWidgetsUsecase(providePostExecutionScheduler(), providePostExecutionScheduler(), SharedPlayBillingRepository.getInstance());
    }

    /**
     * It is public, unlike the read variant, and is wired with the IO scheduler and the billing
     * repository from SharedPlayBillingRepository.getInstance().
     */
    public static ListenPurchasedWidgetsUsecase provideListenPurchasedWidgetsUsecase(Activity activity) {
        return new ListenPurchasedWidgetsUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                SharedPlayBillingRepository.getInstance());
    }


    //repositories
    static ViewContactRepository provideContactRepository(Context context) {
        // The repository methods return the interface types the use cases expect, so the use cases
        // in this class see only the interface and the legacy implementation is chosen in these
        // methods alone.
        return new ContactLegacyDataSource(context);
    }

    public static ChannelRepositoryOld provideChannelRepository(Context context) {
        // This is the only public repository method, so code outside the package can get a
        // ChannelRepositoryOld backed by ChannelLegacyDataSource.
        return new ChannelLegacyDataSource(context);
    }

    private static NotificationsRepository provideNotificationsRepository(Context context) {
        return new NotificationLegacyDataSource(context);
    }

    private static FriendshipRepository provideFriendshipRepository(Context context) {
        return new FriendshipLegacyDataSource(context);
    }

    private static FriendshipNotificationsRepository provideFriendshipNotificationRepository(Context context) {
        return new FriendshipNotificationLegacyDataSource();
    }

    private static ContactSharingRepository provideContactSharingRepository(Context context) {
        return new ContactSharingLegacyDataSource(context);
    }

    public static PresenterContract provideOverlaySingleNotificationPresenter(Context context) {
        // The overlay notification and incoming call presenters are forwarded to
        // OverlayNotificationsInjectionFactory with only a Context, since they take no activity.
        return OverlayNotificationsInjectionFactory.provideOverlaySingleNotificationPresenter(context);
    }

    public static PresenterContract provideOverlayMultipleNotificationPresenter(Context context) {
        return OverlayNotificationsInjectionFactory.provideOverlayMultipleNotificationPresenter(context);
    }

    public static PresenterContract provideIncomingCallPresenter(Context context) {
        return OverlayNotificationsInjectionFactory.provideIncomingCallPresenter(context);
    }
}
