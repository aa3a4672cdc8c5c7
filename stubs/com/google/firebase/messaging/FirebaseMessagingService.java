// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (called members only): the
// service that Firebase Cloud Messaging (not served) hands each push message to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
