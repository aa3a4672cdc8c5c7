/*
 * Forwards each received broadcast's extras to ContactsSyncService and starts it through
 * WakefulBroadcastReceiver. The wake lock is held until the service calls completeWakefulIntent.
 */
package com.allelor.bl.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class ContactsSyncWakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intent serviceIntent = new Intent(context, ContactsSyncService.class);
        serviceIntent.putExtras(intent.getExtras());
        startWakefulService(context, serviceIntent);
    }
}
