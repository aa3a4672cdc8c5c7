/*
 * Keeps the overlay's show-after flags (missed, incoming and outgoing calls, incoming SMS) and a
 * notification-center choice in a preferences store. Every read and write is wrapped in
 * Observable.fromCallable, so storage is touched only when someone subscribes, and on that
 * subscriber's thread. Each read passes a fallback value to query, and each write emits the value
 * it stored. Choosing NEVER for the notification center also switches all four show-after flags
 * off, using the same update methods.
 */
package com.allelor.pl.features.overlayfloating.repo;

import android.content.Context;

import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.data.settings.SharedPreferencesRepoInterface;
import com.allelor.entities.settings.NotificationCenter;
import com.allelor.usecase.overlay.OverlaySettingsRepository;

import rx.Observable;

public class OverlaySettingsDataSource implements OverlaySettingsRepository {

    /**
     * Each constant's value is also the stored key, so changing a value leaves settings already
     * saved under the old key unread.
     */
    public final static String KEY_SHOW_AFTER_MISSED_CALL = "KEY_SHOW_AFTER_MISSED_CALL";
    public final static String KEY_SHOW_AFTER_INCOMING_CALL = "KEY_SHOW_AFTER_INCOMING_CALL";
    public final static String KEY_SHOW_AFTER_OUTGOING_CALL = "KEY_SHOW_AFTER_OUTGOING_CALL";
    public final static String KEY_SHOW_AFTER_INCOMING_SMS = "KEY_SHOW_AFTER_INCOMING_SMS";
    public final static String KEY_NOTIFICATION_CENTER = "KEY_NOTIFICATION_CENTER";

    private final Context context;
    private final SharedPreferencesRepoInterface sharedPreferencesRepo;

    public OverlaySettingsDataSource(Context context) {
        this.context = context;
        this.sharedPreferencesRepo = new SharedPreferencesRepo(context);
    }

    /**
     * Fallbacks differ by setting: missed calls and incoming SMS use true, while incoming and
     * outgoing calls use false.
     */
    @Override
    public Observable<Boolean> readShowAfterMissedCall() {
        return Observable.fromCallable(() ->
                sharedPreferencesRepo.query(KEY_SHOW_AFTER_MISSED_CALL, Boolean.class, true));
    }

    @Override
    public Observable<Boolean> readShowAfterIncomingCall() {
        return Observable.fromCallable(() ->
                sharedPreferencesRepo.query(KEY_SHOW_AFTER_INCOMING_CALL, Boolean.class, false));
    }

    @Override
    public Observable<Boolean> readShowAfterOutgoingCall() {
        return Observable.fromCallable(() ->
                sharedPreferencesRepo.query(KEY_SHOW_AFTER_OUTGOING_CALL, Boolean.class, false));
    }

    @Override
    public Observable<Boolean> readShowAfterIncomingSms() {
        return Observable.fromCallable(() ->
                sharedPreferencesRepo.query(KEY_SHOW_AFTER_INCOMING_SMS, Boolean.class, true));
    }

    @Override
    public Observable<NotificationCenter> readNotificationCenter() {
        // The setting is stored as an integer through toIndexInt and mapped back with fromIndex.
        // The fallback is NEVER's index, so a setting that was never written reads as NEVER.
        return Observable.fromCallable(() ->
                NotificationCenter.fromIndex(sharedPreferencesRepo.query(KEY_NOTIFICATION_CENTER,
                        Integer.class, NotificationCenter.NEVER.toIndexInt())));
    }

    @Override
    public Observable<Boolean> updateShowAfterMissedCall(boolean newValue) {
        // The write happens inside the callable, so calling this method without subscribing stores
        // nothing.
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_SHOW_AFTER_MISSED_CALL, Boolean.class, newValue);
            return newValue;
        });
    }

    @Override
    public Observable<Boolean> updateShowAfterIncomingCall(boolean newValue) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_SHOW_AFTER_INCOMING_CALL, Boolean.class, newValue);
            return newValue;
        });
    }

    @Override
    public Observable<Boolean> updateShowAfterOutgoingCall(boolean newValue) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_SHOW_AFTER_OUTGOING_CALL, Boolean.class, newValue);
            return newValue;
        });
    }

    @Override
    public Observable<Boolean> updateShowAfterIncomingSms(boolean newValue) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_SHOW_AFTER_INCOMING_SMS, Boolean.class, newValue);
            return newValue;
        });
    }

    @Override
    public Observable<NotificationCenter> updateNotificationCenter(NotificationCenter newValue) {
        return Observable.fromCallable(() -> {
            // The notification-center value is written before any flags are reset.
            sharedPreferencesRepo.update(KEY_NOTIFICATION_CENTER, Integer.class, newValue.toIndexInt());
            // Each nested update has to be forced with toBlocking().first(). Without that, the
            // returned Observables would never be subscribed and no flag would be written. The
            // four writes run in sequence on the thread already running this callable, and they
            // finish before newValue is emitted.
            if (newValue == NotificationCenter.NEVER) { // disable all other
                this.updateShowAfterIncomingCall(false).toBlocking().first();
                this.updateShowAfterIncomingSms(false).toBlocking().first();
                this.updateShowAfterMissedCall(false).toBlocking().first();
                this.updateShowAfterOutgoingCall(false).toBlocking().first();
            }
            return newValue;
        });
    }

}
