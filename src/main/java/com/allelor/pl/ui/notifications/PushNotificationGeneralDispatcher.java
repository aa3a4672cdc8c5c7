/*
 * Posts a general push notification whose tap opens the main activity through the permission
 * pre-check screen. The package-private constructor captures the context, the body and the payload
 * map. dispatch builds the notification from them, creates the channel on API 26 and later when it
 * is missing, and posts the notification. The text comes from getMessage, which prefers the
 * payload's mp_message entry over the body.
 */
package com.allelor.pl.ui.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.allelor.R;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.util.Log;

import java.util.Map;

public class PushNotificationGeneralDispatcher {

    private static final String TAG = PushNotificationGeneralDispatcher.class.getSimpleName();
    private static final int REQUEST_CODE = 201;
    /**
     * notify pairs this id with TAG, so each push posted here replaces the previous one if it is
     * still showing, instead of stacking.
     */
    private static final int NOTIFICATION_ID = 101;
    /**
     * The builder's channel; dispatch creates it on API 26+ before posting.
     */
    private static final String CHANNEL_ID = "101";

    private final Context context;
    private final Map data;
    private final String body;

    PushNotificationGeneralDispatcher(Context context, String body, Map data) {
        this.context = context;
        this.body = body;
        this.data = data;
    }

    void dispatch() {
        Log.d(TAG, String.format("Dispatch: %s", data));
        // The check below allows a null intent; the notification then gets no tap action but is
        // still posted.
        Intent intent = PreCheckPermissionsActivity.getNewIntent(context, CanvyActivity.class);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_notification_large))
                .setContentText(getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getMessage()))
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);

        if (intent != null) {
            // The fixed request code together with FLAG_UPDATE_CURRENT reuses one PendingIntent
            // and overwrites its extras with those of the newest intent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(contentIntent);
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(TAG, NOTIFICATION_ID, notificationBuilder.build());
    }

    @Nullable
    private String getMessage() {
        // The value is cast to String, so an mp_message that is not a string throws
        // ClassCastException. body must be non-null, and an empty body with no mp_message yields
        // null text.
        if (data.get("mp_message") != null) {
            return (String) data.get("mp_message");
        }

        if (!body.isEmpty()) {
            return body;
        }

        return null;
    }
}
