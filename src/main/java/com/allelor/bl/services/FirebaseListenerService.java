/*
 * Keeps a set of Firebase listeners running for the signed-in user while the service is alive.
 * onCreate builds four listeners once and, from Android O on, promotes the service to the
 * foreground with a silent notification. Each onStartCommand either starts every listener with the
 * current Firebase uid and device id, or first signs in with the stored user's token and starts
 * them from the sign-in callback. onDestroy cancels any pending sign-in and stops and drops the
 * listeners; the list is locked so the callback thread and the main thread never use it at once.
 */
package com.allelor.bl.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.utils.DeviceInfo;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.dl.connection.firebase.FirebaseAuthentication;
import com.allelor.dl.connection.firebase.listener.FirebaseListener;
import com.allelor.dl.connection.firebase.listener.InviteNotificationListener;
import com.allelor.dl.connection.firebase.listener.RelationBroadcastListener;
import com.allelor.dl.connection.firebase.listener.RelationSendContactListener;
import com.allelor.dl.connection.firebase.listener.RelationStatusListener;
import com.allelor.pl.features.main.auth.AuthBroadcast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Started and stopped only through the static start and stop helpers; it cannot be bound.
 */
public class FirebaseListenerService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding.
        return null;
    }

    private static final String TAG = "FirebaseListenerService";

    /**
     * Shared between the main thread and the sign-in callback thread, so every use is inside
     * synchronized (firebaseListeners).
     */
    private final List<FirebaseListener> firebaseListeners = new ArrayList<>();

    /**
     * Parent of each pending sign-in; in RxJava 1, once this composite is unsubscribed, anything
     * added to it later is unsubscribed at once.
     */
    private final CompositeSubscription authSubscriptions = new CompositeSubscription();

    /**
     * Notification id given to startForeground, which rejects an id of 0.
     */
    private static final int ID_SERVICE = 10102;

    /**
     * From Android O, startForegroundService requires the service to call startForeground shortly
     * after, which onCreate does; below O it is a plain startService.
     */
    public static void start(Context context) {
        Log.d(TAG, "start: ");
        Intent serviceIntent = new Intent(context, FirebaseListenerService.class);
        ContextCompat.startForegroundService(context, serviceIntent);
    }

    public static void stop(Context context) {
        Log.d(TAG, "stop: ");
        Intent serviceIntent = new Intent(context, FirebaseListenerService.class);
        context.stopService(serviceIntent);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate: ");
        super.onCreate();

        // Built once per service instance; repeated start calls reach onStartCommand again and
        // call start on these same objects.
        firebaseListeners.add(new RelationSendContactListener(this));
        firebaseListeners.add(new RelationStatusListener(this));
        firebaseListeners.add(new RelationBroadcastListener(this));
        firebaseListeners.add(new InviteNotificationListener(this));

        // Below O the service runs without a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = createNotificationChannel(notificationManager);

            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();

            startForeground(ID_SERVICE, notification);
        }
    }

    // OREO: create NotificationChannel for foregroundService
    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager) {
        // The id of the channel.
        String channelId = FirebaseListenerService.class.getSimpleName();
        // Id and name are both the class simple name, so each call re-registers the same channel.
        String channelName = FirebaseListenerService.class.getSimpleName();
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        // This overrides the constructor's IMPORTANCE_HIGH, so the channel is registered with
        // IMPORTANCE_NONE and the ongoing notification stays hidden.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");

        // A null uid means Firebase has no signed-in user, so listeners cannot start yet.
        String uid = FirebaseAuthentication.INSTANCE.getUid();
        String deviceId = DeviceInfo.deviceId(this);

        if (uid == null)
            tryAuthenticate(deviceId);
        else
            setListeners(uid, deviceId);

        // Service's default result asks the system to recreate the service after it is killed; the
        // intent is never read, so a restart with a null intent takes the same path.
        return super.onStartCommand(intent, flags, startId);
    }

    private void setListeners(String userId, String deviceId) {
        Log.d(TAG, "setListeners: ");

        // The lock keeps a sign-in callback from iterating while onDestroy clears the list.
        synchronized (firebaseListeners) {
            for (FirebaseListener firebaseListener : firebaseListeners)
                firebaseListener.start(userId, deviceId);
        }
    }

    private void tryAuthenticate(String deviceId) {
        Log.d(TAG, "tryAuthenticate: ");

        // With no locally logged-in user there is no token to sign in with, so the app is told to
        // log out instead.
        if (UserConnectionManager.isLoggedIn(this)) {

            User user = UserConnectionManager.getUser(this);
            // The subscription disposes of itself when it completes or fails; onDestroy cancels it
            // if it is still pending.
            CompositeSubscription subscription = new CompositeSubscription();
            // Registered here so onDestroy can cancel a sign-in that has not yet finished.
            authSubscriptions.add(subscription);
            subscription.add(FirebaseAuthentication.INSTANCE.signIn(user.getFirebaseToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "onCompleted: ");
                            subscription.unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            subscription.unsubscribe();
                        }

                        @Override
                        public void onNext(Boolean signedIn) {
                            // Runs on a computation thread and starts the listeners only when
                            // sign-in succeeded, using the uid read after sign-in.
                            String uid = FirebaseAuthentication.INSTANCE.getUid();
                            // Boolean.TRUE.equals also treats a null value as failure.
                            if (!Boolean.TRUE.equals(signedIn) || uid == null)
                                return;
                            setListeners(uid, deviceId);
                        }
                    })
            );

        } else
            AuthBroadcast.sendBroadcast(this, "AUTH_LOGOUT");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");

        // Cancelled before the listeners stop; if a late callback still reaches setListeners, it
        // finds the list cleared and restarts nothing.
        authSubscriptions.unsubscribe();
        synchronized (firebaseListeners) {
            for (FirebaseListener firebaseListener : firebaseListeners)
                firebaseListener.stop();

            // Clearing lets a later onCreate on a new instance start from a fresh list.
            firebaseListeners.clear();
        }
        super.onDestroy();
    }

}
