/*
 * Sends app analytics events off the main thread through one shared instance that holds an
 * analytics interactor. Callers get the instance with getDefaultInstance, then call init to build
 * the interactor, seed stored timestamps and flush. Only after that should they use the send
 * methods or setUserID, because these read the interactor field, which is null before init. Each
 * public send method wraps a private worker in an Observable on the io scheduler, ignores the
 * result on the main thread and logs errors. It keeps the Subscription in one
 * CompositeSubscription.
 */
package com.allelor.pl.features.analytics;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.allelor.clean.injection.AnalyticsInjectionFactory;
import com.allelor.data.app.AppTimeDataSource;
import com.allelor.entities.analytics.CommNotificationEvent;
import com.allelor.entities.analytics.UserRegisterEvent;
import com.allelor.pl.features.analytics.events.mixpanel.UserCampaignProfile;
import com.allelor.usecase.analytics.AnalyticsInteractor;
import com.allelor.usecase.analytics.SimpleEventSender;
import com.allelor.usecase.app.AppTimeRepository;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class Analytics {

    private static final String TAG = "Analytics";

    /**
     * Shared instance; null before the first getDefaultInstance call and again after cleanup.
     */
    private static Analytics defaultInstance;
    private AnalyticsInteractor interactor;
    private Context context;

    /**
     * Holds every Subscription created by the send methods; built in the context constructor, so
     * it is set on any instance returned by getDefaultInstance.
     */
    CompositeSubscription subscription;

    private Analytics() {
    }

    private Analytics(Context context) {
        this.context = context;
        this.subscription = new CompositeSubscription();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context is stored
     * only when the instance is created; later calls ignore their argument.
     */
    public static synchronized Analytics getDefaultInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new Analytics(context);
        }
        return defaultInstance;
    }

    public AnalyticsInteractor getInteractor() {
        return interactor;
    }

    /**
     * Builds the interactor from the context given at construction, not from the application
     * argument, then runs setup, whose flush needs the interactor already set.
     */
    public void init(Application application) {
        interactor = AnalyticsInjectionFactory.provideAnalyticsCompositeInteractor(context);
        setup(context);
    }

    /**
     * Runs synchronously on the calling thread. A launch counts as first while the stored
     * first-launch flag is unset. The flag is saved only when the stored initialization time is
     * positive. If that time is 0, nothing is saved, 0 is passed on, and the next launch again
     * counts as first. On later launches the initialization time stays 0. The true return only
     * gives fromCallable a value to emit.
     */
    private boolean sendStartupAnalytics(Context context, AnalyticsInteractor interactor, String pushUrl, AppTimeRepository appTimeRepository) {
        long currentActivationTime = appTimeRepository.getActivationTime();
        boolean isFirstLaunch = !CanvyUtils.Settings.getAnalyticsFirstLaunchPerformed(context);
        long analyticsInitializationTime = 0;
        if (isFirstLaunch) {
            analyticsInitializationTime = CanvyUtils.Settings.getAnalyticsInitializationTime(context);
            if (analyticsInitializationTime > 0) {
                CanvyUtils.Settings.saveAnalyticsFirstLaunchPerformed(context);
            }
        }
        AnalyticsInjectionFactory.provideAnalyticsOnCreateEventsUsecase(
                context,
                interactor,
                isFirstLaunch,
                pushUrl,
                analyticsInitializationTime,
                currentActivationTime
        ).execute();
        return true;
    }

    /**
     * The success callback discards the value and errors are only logged, so a failure never
     * reaches the caller.
     */
    public void sendOnCreateEvents(final Context context, final String pushUrl, final AppTimeRepository appTimeRepository) {
        final Subscription notificationEventsSubscription = Observable
                .fromCallable(() -> sendStartupAnalytics(context, interactor, pushUrl, appTimeRepository))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { },
                        throwable -> {
                            Log.e(TAG, "sendOnRegisterEvents: ", throwable);
                        });
        subscription.add(notificationEventsSubscription);
    }

    /**
     * The three repository times are read inside the callable, so they are taken on the io thread
     * when the work runs, not when this method is called.
     */
    public void sendFinishingAnalytics(final Context context, final AppTimeRepository appTimeRepository) {
        final Subscription finishSubscription = Observable.fromCallable(() -> sendOnCloseAnalytics(context,
                appTimeRepository.getStartTime(),
                appTimeRepository.getStartForegroundTime(),
                appTimeRepository.getTotalActiveTime()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { },
                        throwable -> {
                            Log.e(TAG, "sendFinishingAnalytics: ", throwable);
                        });
        subscription.add(finishSubscription);
    }

    private boolean sendRegisterEvents(Context context, AnalyticsInteractor interactor) {
        SimpleEventSender simpleEventSender = new SimpleEventSender(interactor);
        simpleEventSender.sendEvent(new UserRegisterEvent());
        return true;
    }

    public void sendOnRegisterEvents(Context context) {
        final Subscription notificationEventsSubscription = Observable
                .fromCallable(() -> sendRegisterEvents(context, interactor))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { },
                        throwable -> {
                            Log.e(TAG, "sendOnRegisterEvents: ", throwable);
                        });
        subscription.add(notificationEventsSubscription);
    }

    public void sendOnCampaignAnalytics(Context context, Uri url) {
        final Subscription urlSource = Observable.fromCallable(() -> sendCampaignEvents(context, url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { },
                        throwable -> {
                            Log.e(TAG, "sendOnCampaignAnalytics: ", throwable);
                        });
        subscription.add(urlSource);
    }

    public void sendOnNotificationEvent() {
        final Subscription notificationEventsSubscription = Observable
                .fromCallable(this::sendNotificationEvent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { },
                        throwable -> {
                            Log.e(TAG, "sendOnRegisterEvents: ", throwable);
                        });
        subscription.add(notificationEventsSubscription);
    }

    /**
     * Treats a stored first-launch time of 0 as unset and writes the current time only then, so
     * later inits keep the original value.
     */
    private void setup(Context context) {
        if (CanvyUtils.Settings.getAnalyticsFirstLaunchTime(context) == 0) {
            CanvyUtils.Settings.saveAnalyticsFirstLaunchTime(context, System.currentTimeMillis());
        }
        setInitialAnalyticsTimeIfNotset(context);
        flush();
    }

    /**
     * closeTime is taken once, so the finish use case and the stored last-sent date get the same
     * value. The date is written only after execute returns, so an exception leaves the previous
     * date.
     */
    private boolean sendOnCloseAnalytics(Context context,
                                         long startTime,
                                         long startForegroundTime,
                                         long totalActiveTime) {
        long closeTime = System.currentTimeMillis();
        AnalyticsInjectionFactory.provideAnalyticsOnFinishEventsUsecase(
                context,
                interactor,
                startTime,
                closeTime,
                startForegroundTime,
                totalActiveTime
        ).execute();
        CanvyUtils.Settings.setAnalyticsLastSentDate(context, closeTime);
        return true;
    }

    private boolean sendNotificationEvent() {
        SimpleEventSender simpleEventSender = new SimpleEventSender(interactor);
        simpleEventSender.sendEvent(new CommNotificationEvent());
        return true;
    }

    private boolean sendCampaignEvents(Context context, Uri uri) {
        SimpleEventSender simpleEventSender = new SimpleEventSender(interactor);
        simpleEventSender.sendEvent(new UserCampaignProfile(uri));
        return true;
    }

    /**
     * Both checks write the shared currentTime only when the stored value is 0, so existing values
     * are kept and on a fresh install the two start equal.
     */
    private void setInitialAnalyticsTimeIfNotset(Context context) {
        long currentTime = System.currentTimeMillis();
        long lastSentDate = CanvyUtils.Settings.getAnalyticsLastSentDate(context);
        if (lastSentDate == 0) {
            CanvyUtils.Settings.setAnalyticsLastSentDate(context, currentTime);
        }
        if (AppTimeDataSource.getInstance().getAppInstallTime() == 0) {
            AppTimeDataSource.getInstance().setAppInstallTime(currentTime);
        }
    }

    private void flush() {
        interactor.flush();
    }

    /**
     * After this, getDefaultInstance builds a new instance that needs init again; calling it
     * before init throws a NullPointerException from flush.
     */
    public void cleanup() {
        flush();
        defaultInstance = null;
    }

    /**
     * Delegates to the interactor, so init must have run first.
     */
    public void setUserID(String userID) {
        interactor.setUserID(userID);
    }
}
