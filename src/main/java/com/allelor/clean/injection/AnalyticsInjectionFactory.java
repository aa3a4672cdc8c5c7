/*
 * Static factories for analytics usecases and the objects behind them. Every event usecase built
 * here sends through a SimpleEventSender wrapped around an AnalyticsInteractor. Some take that
 * interactor from the caller; others fetch the one held by CanvyApp.getAnalytics().
 * provideAnalyticsCompositeInteractor creates and initialises a Firebase-backed interactor.
 * provideUserCategoryLifeTime maps settings flags and install age to one of six launch labels.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.legacy.repository.CommunicationStatsDataSource;
import com.allelor.clean.legacy.repository.ContactsStatsDataSource;
import com.allelor.clean.legacy.repository.UserActionsDataSource;
import com.allelor.data.app.AppTimeDataSource;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.entities.billing.AnalyticsPurchaseAction;
import com.allelor.pl.features.analytics.FirebaseInteractor;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.analytics.AnalyticsAppTimesUsecase;
import com.allelor.usecase.analytics.AnalyticsEventPurchaseProductUsecase;
import com.allelor.usecase.analytics.AnalyticsEventSurveyUsecase;
import com.allelor.usecase.analytics.AnalyticsInteractor;
import com.allelor.usecase.analytics.AnalyticsOnCreateEventsUsecase;
import com.allelor.usecase.analytics.AnalyticsOnFinishEventsUsecase;
import com.allelor.usecase.analytics.AnalyticsPushAppOpenEventUsecase;
import com.allelor.usecase.analytics.EventsSender;
import com.allelor.usecase.analytics.ProfileDataSender;
import com.allelor.usecase.analytics.SimpleEventSender;
import com.allelor.usecase.stats.CommunicationStatsRepository;
import com.allelor.usecase.stats.ContactsStatsRepository;
import com.allelor.usecase.stats.UserActionsRepository;
import com.allelor.util.CanvyUtils;

import java.util.concurrent.TimeUnit;

/**
 * Factory methods for Analytics related objects.
 */
public class AnalyticsInjectionFactory extends BaseInjectionFactory {

    /**
     * These six labels are the only values provideUserCategoryLifeTime can return.
     */
    private static final String APP_LAUNCH_DAY_0 = "APP_LAUNCH_DAY_0";
    private static final String APP_LAUNCH_DAY_1 = "APP_LAUNCH_DAY_1";
    private static final String APP_LAUNCH_DAY_3 = "APP_LAUNCH_DAY_3";
    private static final String APP_LAUNCH_WEEK_1 = "APP_LAUNCH_WEEK_1";
    private static final String APP_LAUNCH_WEEK_2 = "APP_LAUNCH_WEEK_2";
    private static final String APP_LAUNCH_WEEK_4 = "APP_LAUNCH_WEEK_4";

    public static AnalyticsAppTimesUsecase provideAnalyticsAppTimesUsecase(Context context) {
        // Delegates to AppInjectionFactory, so it gets the AppTimeDataSource instance rather than
        // a new object.
        return new AnalyticsAppTimesUsecase(AppInjectionFactory.provideAppTimeRepository());
    }

    public static AnalyticsInteractor provideAnalyticsCompositeInteractor(Context context) {
        AnalyticsInteractor interactor = new FirebaseInteractor(context);
        // init runs here before the interactor is handed out, so callers of this method do not
        // call it themselves.
        interactor.init();
        return interactor;
    }

    public static AnalyticsEventPurchaseProductUsecase provideAnalyticsEventPurchaseProductUsecase(
            Context context, String skuId, AnalyticsPurchaseAction purchaseAction) {
        // Uses the interactor held by CanvyApp rather than one passed in, so
        // CanvyApp.getAnalytics() is dereferenced on every call.
        return new AnalyticsEventPurchaseProductUsecase(
                provideAnalyticsEventSender(context, CanvyApp.getAnalytics().getInteractor()),
                AppInjectionFactory.provideAppTimeRepository(),
                skuId,
                purchaseAction
        );
    }

    public static AnalyticsEventSurveyUsecase provideAnalyticsEventSurveyUsecase(
            Context context,
            int position,
            String feedback) {

        // Like the purchase usecase, it sends through CanvyApp's interactor; position and feedback
        // pass through unchanged.
        return new AnalyticsEventSurveyUsecase(
                provideAnalyticsEventSender(context, CanvyApp.getAnalytics().getInteractor()),
                position,
                feedback
        );
    }

    public static AnalyticsPushAppOpenEventUsecase provideAnalyticsPushAppOpenEventUsecase(
            Context context,
            String link) {

        // The link is stored as given, and the interactor again comes from CanvyApp.
        return new AnalyticsPushAppOpenEventUsecase(
                provideAnalyticsEventSender(context, CanvyApp.getAnalytics().getInteractor()),
                link
        );
    }


    public static AnalyticsOnCreateEventsUsecase provideAnalyticsOnCreateEventsUsecase(
            Context context,
            AnalyticsInteractor interactor,
            boolean nightMode,
            String appLaunchSource,
            long tutorialContactsCount,
            long currentContactsCount) {

        // Read once at build time, so the usecase reports the login state at that moment, not at
        // the time events are sent.
        boolean isAppLaunchLoggedIn = UserConnectionManager.isLoggedIn(context);
        return new AnalyticsOnCreateEventsUsecase(
                provideAnalyticsEventSender(context, interactor),
                appLaunchSource,
                nightMode,
                tutorialContactsCount,
                currentContactsCount,
                isAppLaunchLoggedIn
        );
    }

    /**
     * Checks run in a fixed order and the first match wins. The day-1 flag comes first, then 3 to
     * 13 days since install, then the week-1 flag, then 14 or more days, then the week-4 flag.
     * If none match, the result is DAY_0. Example: day-1 flag unset and installed 5 days ago gives
     * 5 >= 3, so DAY_3.
     */
    protected static String provideUserCategoryLifeTime(Context context) {

        // Stays DAY_0 only when the day-1, week-1 and week-4 flags are all unset and the install
        // age is under 3 days.
        String userCategoryLifeTime = APP_LAUNCH_DAY_0;

        if (CanvyUtils.Settings.getAnalyticsAppLaunchDay1(context)) {
            userCategoryLifeTime = APP_LAUNCH_DAY_1;
        } else {
            // toDays truncates; for example, 2 days 23 hours gives 2. An install time later than
            // now gives a zero or negative age, which fails both age checks.
            long appInstalledForDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                    - AppTimeDataSource.getInstance().getAppInstallTime());

            // The upper bound 14 matches the WEEK_2 threshold, so the two age ranges do not
            // overlap.
            if (appInstalledForDays >= 3 && appInstalledForDays < 14) {
                userCategoryLifeTime = APP_LAUNCH_DAY_3;

            } else if (CanvyUtils.Settings.getAnalyticsAppLaunchWeek1(context)) {
                userCategoryLifeTime = APP_LAUNCH_WEEK_1;

            } else if (TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                    - AppTimeDataSource.getInstance().getAppInstallTime()) >= 14) {
                // The age is recomputed with a new clock read, not taken from appInstalledForDays.
                // For example, an install 20 days old with the week-1 flag unset gives WEEK_2,
                // while the same age with that flag set gives WEEK_1.
                userCategoryLifeTime = APP_LAUNCH_WEEK_2;

            } else if (CanvyUtils.Settings.getAnalyticsAppLaunchWeek4(context)) {
                // With the day-1 and week-1 flags unset, this branch is reached for installs under
                // 3 days old; for example, 1 day with the week-4 flag set gives WEEK_4.
                userCategoryLifeTime = APP_LAUNCH_WEEK_4;
            }
        }
        return userCategoryLifeTime;
    }

    public static AnalyticsOnFinishEventsUsecase provideAnalyticsOnFinishEventsUsecase(
            Context context,
            AnalyticsInteractor interactor,
            long totalContacts,
            long friends,
            long happy,
            long favorites) {

        // Pairs the caller's interactor with four stats repositories, each newly built on this
        // call. The four counts are passed through as given.
        return new AnalyticsOnFinishEventsUsecase(
                provideAnalyticsEventSender(context, interactor),
                InteractionStatsInjectionFactory.provideInteractionStatsRepository(context),
                provideContactsStatsRepository(context),
                provideCommunicationsStatsRepository(context),
                provideUserActionsRepository(context),
                totalContacts,
                friends,
                happy,
                favorites
        );
    }

    public static ContactsStatsRepository provideContactsStatsRepository(Context context) {
        // Only this stats source receives the context; the other two are built without it.
        return new ContactsStatsDataSource(context);
    }

    public static CommunicationStatsRepository provideCommunicationsStatsRepository(Context context) {
        return new CommunicationStatsDataSource();
    }

    public static UserActionsRepository provideUserActionsRepository(Context context) {
        return new UserActionsDataSource();
    }

    private static AnalyticsDiscovery provideAnalyticsDiscovery(Context context) {
        return new AnalyticsDiscovery(context);
    }

    private static EventsSender provideAnalyticsEventSender(Context context, AnalyticsInteractor interactor) {
        // Each call makes a new SimpleEventSender, and every event usecase in this class gets one
        // from here.
        return new SimpleEventSender(interactor);
    }

    private static EventsSender provideAnalyticsProfileSender(Context context, AnalyticsInteractor interactor) {
        return new ProfileDataSender(interactor);
    }
}
