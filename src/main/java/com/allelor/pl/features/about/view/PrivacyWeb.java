/*
 * Opens the privacy-policy URL from a string resource in a Custom Tab with the app's primary
 * toolbar color, a shown title and a URL bar that hides on scroll.
 */
package com.allelor.pl.features.about.view;

import android.content.Context;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.allelor.R;
import com.allelor.common.utils.ChromeHelper;
import com.allelor.util.CanvyUtils;

public class PrivacyWeb {

    public static void show(Context context) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(CanvyUtils.Colors.getColor(context, R.color.primary));
        intentBuilder.setShowTitle(true);
        intentBuilder.enableUrlBarHiding();
        CustomTabsIntent customTabsIntent = intentBuilder.build();

        // The intent is pinned to the Chrome package only when ChromeHelper reports support;
        // otherwise launchUrl lets the system pick the handler.
        if(ChromeHelper.isChromeCustomTabsSupported(context)) {
            customTabsIntent.intent.setPackage("com.android.chrome");
        }

        customTabsIntent.launchUrl(context, Uri.parse(context.getString(R.string.privacy_url)));
    }
}
