package com.allelor.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BroadcastUtils {

    /**
     * A global broadcast limited to this app's package: the receivers are registered with
     * Context.registerReceiver.
     */
    public static void sendBroadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
