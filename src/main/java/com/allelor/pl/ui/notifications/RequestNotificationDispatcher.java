/*
 * Splits building a request notification from posting it. buildNotification turns a view model and
 * an optional tap intent into a Notification, and dispatch makes sure the channel exists, then
 * posts a given Notification under a given id. The built notification only names the channel,
 * which has to exist by the time dispatch posts it, so a caller can build first and post later.
 */
package com.allelor.pl.ui.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.allelor.pl.ui.notifications.model.RequestNotificationViewModel;
import com.allelor.util.Log;

public class RequestNotificationDispatcher {

    private static final String TAG = RequestNotificationDispatcher.class.getSimpleName();
    /**
     * The builder's channel; dispatch creates it on API 26+ before posting.
     */
    private static final String CHANNEL_ID = "124";

    public static void dispatch(Context context, int id, Notification notification) {
        Log.d(TAG, "dispatch: ");
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id comes from the caller and is separate from the view model id that
        // buildNotification uses as the request code; reusing an id replaces the notification
        // already shown under it.
        notificationManager.notify(id, notification);

    }

    public static Notification buildNotification(Context context, Intent intent, RequestNotificationViewModel vm) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(vm.getTitle())
                .setSmallIcon(vm.getSmallIcon())
                .setLargeIcon(vm.getLargeIcon())
                .setContentText(vm.getText())
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(vm.getTitle())
                        .bigText(vm.getText()))
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
        if (intent != null) {
            // Using vm.getId() as the request code gives each view model id its own PendingIntent,
            // and FLAG_UPDATE_CURRENT refreshes the extras when the same id is built again.
            PendingIntent contentIntent = PendingIntent.getActivity(context, vm.getId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(contentIntent);
        }

        return notificationBuilder.build();
    }
}
