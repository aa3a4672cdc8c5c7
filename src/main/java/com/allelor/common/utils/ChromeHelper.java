package com.allelor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsService;

import java.util.List;

public class ChromeHelper {

    /** True when a browser that serves Custom Tabs is installed. */
    public static boolean isChromeCustomTabsSupported(Context context) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(browser, 0);
        for (ResolveInfo info : browsers) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            service.setPackage(info.activityInfo.packageName);
            if (context.getPackageManager().resolveService(service, 0) != null) return true;
        }
        return false;
    }
}
