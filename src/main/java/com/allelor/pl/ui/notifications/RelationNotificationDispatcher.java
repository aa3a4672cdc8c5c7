/*
 * Builds and posts a notification for a relation from a prepared view model, creating its channel
 * on API 26 and later when it does not yet exist. The title, text and icons all come from the view
 * model, and the optional intent becomes the tap action.
 */
package com.allelor.pl.ui.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.allelor.pl.ui.notifications.model.NotificationViewModel;

public class RelationNotificationDispatcher {

    private static final String TAG = RelationNotificationDispatcher.class.getSimpleName();
    private static final String CHANNEL_ID = "Canvy_123";

    public static void dispatch(Context context, Intent intent, NotificationViewModel vm) {
        Log.d(TAG, "dispatch: ");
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
            // The relation id, narrowed to int by the cast, serves as the request code, so each
            // relation keeps its own PendingIntent. Ids that collide after narrowing share one
            // PendingIntent, and the newer intent's extras replace the older ones.
            PendingIntent contentIntent = PendingIntent.getActivity(context, (int)vm.getRelationId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(contentIntent);
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification is posted under the view model id with no tag, so a later notification
        // with the same id replaces this one.
        notificationManager.notify(vm.getId(), notificationBuilder.build());
    }
}
