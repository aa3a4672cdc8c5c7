/*
 * Returns the device's ANDROID_ID from secure settings, read through the application context's
 * content resolver.
 */
package com.allelor.common.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

    public static String deviceId(Context context) {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
