/*
 * Re-shows a snoozed overlay notification. buildIntent packs a HistoryLogEntity, plus optional SMS
 * text, into extras. onStartCommand decodes them and checks on an io thread that a stored overlay
 * notification with the same channel type and idHolder still exists. If one does, it asks
 * OverlayService on the main thread to show it: as an SMS notification when text was given,
 * otherwise as a single notification. The service cannot be bound.
 */
package com.allelor.pl.features.overlayfloating.snooze;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.allelor.clean.injection.OverlayNotificationsInjectionFactory;
import com.allelor.clean.legacy.repository.OverlayNotificationsDataSource;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.util.Log;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SnoozeService extends Service {

    private static final String
        HISTORY_LOG_ENTITY = "HISTORY_LOG_ENTITY",
        CONTENT = "CONTENT";

    public static Intent buildIntent(
        Context context,
        HistoryLogEntity notification,
        @Nullable String content
    ) {
        Intent intent = new Intent(context, SnoozeService.class);
        // The entity travels as a string. fromStringToHistoryLog reverses this in onStartCommand,
        // so the two conversions must stay compatible.
        intent.putExtra(
            HISTORY_LOG_ENTITY,
            OverlayNotificationsDataSource.fromHistoryLogToString(notification)
        );
        // When content is null the extra is left out, so getStringExtra returns null later and the
        // single-notification path is chosen.
        if (content != null) {
            intent.putExtra(CONTENT, content);
        }
        return intent;
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {

        Log.v("SnoozeService", "" + intent);

        // A restarted service can get a null intent; there is nothing to re-show then.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        HistoryLogEntity logEntity = OverlayNotificationsDataSource
            .fromStringToHistoryLog(intent.getStringExtra(HISTORY_LOG_ENTITY));

        Log.v("SnoozeService", "logEntity: " + logEntity);

        // If the string could not be turned back into an entity, the command is dropped.
        if (logEntity == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String content = intent.getStringExtra(CONTENT);

        // A separate composite per command; both the success and error callbacks unsubscribe it
        // once the check ends.
        CompositeSubscription subscription = new CompositeSubscription();
        SnoozeService service = this;
        subscription.add(
            Observable.fromCallable(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                // setSinceDate(0L) reads every stored notification regardless of age, unlike the
                // three-day window used for the count. Blocking is acceptable here because this
                // runs on Schedulers.io().
                List<HistoryLogEntity> result =
                    OverlayNotificationsInjectionFactory.provideReadOverlayNotificationsUsecase(
                        SnoozeService.this
                    ).setSinceDate(0L).execute().toBlocking().first();

                if (result == null || result.size() == 0) {
                    return false;
                }

                // Returns true as soon as any stored item matches the snoozed entity.
                for (HistoryLogEntity item : result) {
                    if (isEqual(item, logEntity)) {
                        return true;
                    }
                }

                Log.v("SnoozeService", "isNotEqual: " + logEntity);

                return false;
            }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                b -> {
                    if (b) {
                        if (content == null) {
                            OverlayService.showSingleNotification(
                                service, logEntity
                            );
                        } else {
                            // idHolder is passed as the phone number argument.
                            OverlayService.showSmsNotification(
                                service, logEntity.idHolder, content, logEntity
                            );
                        }
                    }
                    subscription.unsubscribe();
                },
                e -> {
                    subscription.unsubscribe();
                }
            )
        );

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only channelType and idHolder are compared, so entries that differ in other fields, such as
     * count, still match.
     */
    private boolean isEqual(HistoryLogEntity entity1, HistoryLogEntity entity2) {
        return entity1 != null && entity2 != null
            && entity1.channelType == entity2.channelType
            && entity1.idHolder.equals(entity2.idHolder);
    }
}
