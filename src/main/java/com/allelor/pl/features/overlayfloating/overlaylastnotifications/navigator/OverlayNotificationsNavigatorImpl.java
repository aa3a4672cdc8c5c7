/*
 * Turns overlay navigation requests into deferred RxJava Observables that launch screens or
 * external apps only when subscribed, each emitting true once its launch call returns. In-app
 * destinations all go to StartupActivity with a distinguishing intent type and optional extras,
 * first plainly and then with FLAG_ACTIVITY_NEW_TASK if the plain launch throws. Calls, SMS and
 * WhatsApp are handed to the apps controller or the WhatsApp helper. Any exception inside a
 * callable reaches the subscriber's error callback, not the caller.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.navigator;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.allelor.bl.thirdparty.whatsapp.OpenWhatsApp;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.features.startup.StartupActivity;
import com.allelor.usecase.overlay.OverlayNotificationNavigator;

import rx.Observable;

public class OverlayNotificationsNavigatorImpl implements OverlayNotificationNavigator {
    /**
     * Used both to build intents and to start activities; when it is not an Activity, Android
     * rejects a launch lacking FLAG_ACTIVITY_NEW_TASK, which is what the retry blocks below rely
     * on.
     */
    private final Context context;

    public OverlayNotificationsNavigatorImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Boolean> openSettings(int fragmentIndex) {
        return Observable.fromCallable(() -> {
            Intent intent = new Intent(context, StartupActivity.class);
            intent.setType("opensettings");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // -1 means no specific tab, and the extra is then left out entirely: openSettings(3)
            // adds OPEN_FRAGMENT_INDEX=3, while openSettings(-1) adds nothing.
            if (fragmentIndex != -1) {
                intent.putExtra("OPEN_FRAGMENT_INDEX", fragmentIndex);
            }
            try {
                context.startActivity(intent);
            } catch (Throwable t) {
                // The same intent is retried with a new task added; if this second launch also
                // throws, the exception propagates to the subscriber's onError and true is not
                // emitted.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        });
    }

    @Override
    public Observable<Boolean> openCallHistory() {
        return Observable.fromCallable(() -> {
            Intent intent = new Intent(context, StartupActivity.class);
            intent.setType("vnd.android.cursor.dir/calls");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                context.startActivity(intent);
            } catch (Throwable t) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        });
    }

    @Override
    public Observable<Boolean> openContactCallLogHistory(long contactId) {
        return Observable.fromCallable(() -> {
            Intent intent = new Intent(context, StartupActivity.class);
            intent.setType("OPEN_CONTACT_CALL_LOG_HISTORY");
            // Translates the device contact id into the app's own contact id; if the lookup throws
            // or returns null, the exception surfaces through the Observable's error path and no
            // activity is launched.
            intent.putExtra("OPEN_CONTACT_CALL_LOG_ID", ContactsHelper.getContactByDeviceContactId(context, contactId).getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                context.startActivity(intent);
            } catch (Throwable t) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        });
    }

    @Override
    public Observable<Boolean> callPhoneNumber(String phoneNumber) {
        return Observable.fromCallable(() -> {
            CanvyApp.getAppsController().openPhoneCaller(phoneNumber);
            return true;
        });
    }

    @Override
    public Observable<Boolean> showSms(String phoneNumber, String body) {
        return Observable.fromCallable(() -> {
            CanvyApp.getAppsController().openSMS(phoneNumber, body);
            return true;
        });
    }

    @Override
    public Observable<Boolean> showWhatsAppMessage(String phoneNumber, String message) {
        return Observable.fromCallable(() -> {
            new OpenWhatsApp(context, phoneNumber).execute();
            return true;
        });
    }

    @Override
    public Observable<Boolean> openAskPermission() {
        return Observable.fromCallable(() -> {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Below Android M the policy-access API does not exist, so the check short-circuits;
            // in that case, and when access is already granted, nothing opens but the Observable
            // still emits true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                // The overlay asks from its Service context, which needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        });
    }
}
