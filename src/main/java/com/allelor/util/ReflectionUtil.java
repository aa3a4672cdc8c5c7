package com.allelor.util;

import android.app.PendingIntent;
import android.content.Intent;

import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * The Intent inside a PendingIntent, through the hidden PendingIntent.getIntent(). Returns an
     * empty Intent when it cannot be read.
     */
    public static Intent getIntent(PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            try {
                Method method = PendingIntent.class.getDeclaredMethod("getIntent");
                Object intent = method.invoke(pendingIntent);
                if (intent instanceof Intent) return (Intent) intent;
            } catch (Exception e) {
                Log.e("ReflectionUtil", "getIntent failed", e);
            }
        }
        return new Intent();
    }
}
