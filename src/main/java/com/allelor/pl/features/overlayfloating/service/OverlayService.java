/*
 * Android service that hosts the floating overlay. onCreate builds an OverlayManager, and
 * onDestroy clears the subscriptions and tears the manager down. On every start command the
 * service pushes a notification count to the manager, then reads the intent's extras to choose
 * between showing an SMS notification or a single history-log notification. The static helpers
 * build those start intents. refreshNotificationsCount computes the count and also caches it in
 * shared settings. Local clients can bind and reach the instance through LocalBinder.
 */
package com.allelor.pl.features.overlayfloating.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.allelor.clean.injection.OverlayNotificationsInjectionFactory;
import com.allelor.common.utils.SharedSettings;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.pl.features.overlayfloating.OverlayManager;
import com.allelor.util.Log;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class OverlayService extends Service {

    /**
     * Extra keys. onStartCommand tests the two show flags with string literals equal to these
     * constants, so the constants and the literals must change together.
     */
    private static final String
            SHOW_SMS_NOTIFICATION = "SHOW_SMS_NOTIFICATION",
            SHOW_SINGLE_NOTIFICATION = "SHOW_SINGLE_NOTIFICATION",
            PHONE_NUMBER = "PHONE_NUMBER",
            SMS_CONTENT = "SMS_CONTENT",
            HISTORY_LOG_ENTITY = "HISTORY_LOG_ENTITY";

    public static final String TAG = OverlayService.class.toString();

    public class LocalBinder extends Binder {
        public OverlayService getService() {
            return OverlayService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    private OverlayManager overlayManager;

    /**
     * Gathers the count subscriptions added by every start command; they are cleared only in
     * onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate() {
        super.onCreate();
        if (overlayManager == null) {
            overlayManager = new OverlayManager(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Running count of all notifications: the stored one at once, then the one read now
        setNotification(SharedSettings.getSavedValueInteger(this, "LAST_NOTIFICATIONS_COUNT", 0));
        // No scheduler is applied here, so setNotification runs on whatever thread execute emits
        // on. If the read fails, the error is logged and the cached count stays on screen.
        subscriptions.add(refreshNotificationsCount(this).subscribe(this::setNotification, e -> Log.e(TAG, "refreshNotificationsCount", e)));

        // A sticky restart can deliver a null intent; in that case only the count is refreshed.
        if (intent != null) {
            // If both show flags are present, the SMS branch wins.
            if (intent.hasExtra("SHOW_SMS_NOTIFICATION")) {
                String phoneNumber = intent.getStringExtra(PHONE_NUMBER);
                String smsContent = intent.getStringExtra(SMS_CONTENT);
                // The HISTORY_LOG_ENTITY extra must hold a HistoryLogEntity, or this cast fails.
                HistoryLogEntity item = (HistoryLogEntity) intent.getSerializableExtra(HISTORY_LOG_ENTITY);
                overlayManager.showSmsNotificationView(phoneNumber, smsContent, item);
            } else if (intent.hasExtra("SHOW_SINGLE_NOTIFICATION")) {
                HistoryLogEntity item = (HistoryLogEntity) intent.getSerializableExtra(HISTORY_LOG_ENTITY);
                overlayManager.showSingleHistoryLogNotification(item);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes count reads that are still pending so they don't reach the manager after it
        // is destroyed.
        subscriptions.clear();

        overlayManager.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Sums the counts of the overlay notifications of the last three days into
     * LAST_NOTIFICATIONS_COUNT, which the badge, the icon tap and the unlock re-show read.
     */
    public static Observable<Integer> refreshNotificationsCount(Context context) {
        // The window is three days back from now: 3*24*60*60*1000L is 259,200,000 ms. The result
        // adds up each entity's count field rather than the number of entities, so entities with
        // counts 2 and 3 give 5. The value is saved inside map, which means it is stored only when
        // a subscriber runs the chain.
        return OverlayNotificationsInjectionFactory.provideReadOverlayNotificationsUsecase(context)
                .setSinceDate(System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).execute()
                .map(notifications -> {
                    int count = 0;
                    for (HistoryLogEntity notification : notifications) count += notification.count;
                    SharedSettings.saveValueInteger(context, "LAST_NOTIFICATIONS_COUNT", count);
                    return count;
                });
    }

    public static void start(Context context) {
        // Starting without extras just refreshes the count shown by the overlay.
        context.startService(new Intent(context, OverlayService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, OverlayService.class));
    }

    public static void showSmsNotification(Context context, String phoneNumber, String smsContent, HistoryLogEntity item) {
        Intent intent = new Intent(context, OverlayService.class);
        intent.putExtra(SHOW_SMS_NOTIFICATION, true);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(SMS_CONTENT, smsContent);
        intent.putExtra(HISTORY_LOG_ENTITY, item);
        context.startService(intent);
    }

    public static void showSingleNotification(Context context, HistoryLogEntity item) {
        Intent intent = new Intent(context, OverlayService.class);
        intent.putExtra(SHOW_SINGLE_NOTIFICATION, true);
        intent.putExtra(HISTORY_LOG_ENTITY, item);
        context.startService(intent);
    }

    /**
     * Does nothing until onCreate has built the manager.
     */
    public void setNotification(int notification) {
        if (overlayManager != null) {
            overlayManager.setNotificationCount(notification);
        }
    }
}
