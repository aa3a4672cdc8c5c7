package com.allelor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.support.customtabs.CustomTabsService;

public class ChromeHelper {

    private static final String CHROME_PACKAGE = "com.android.chrome";

    /** True when Chrome is installed and serves Custom Tabs (callers then pin the tab to it). */
    public static boolean isChromeCustomTabsSupported(Context context) {
        Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        service.setPackage(CHROME_PACKAGE);
        return context.getPackageManager().resolveService(service, 0) != null;
    }
}
