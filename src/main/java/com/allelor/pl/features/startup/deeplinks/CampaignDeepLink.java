/*
 * Deep link action that, when executed, hands the stored context and the campaign link's URI to
 * the app-wide analytics object obtained from CanvyApp; it does nothing else.
 */
package com.allelor.pl.features.startup.deeplinks;

import android.content.Context;
import android.net.Uri;

import com.allelor.pl.features.deeplinks.hosts.DeepLink;
import com.allelor.pl.features.startup.CanvyApp;

public class CampaignDeepLink implements DeepLink {

    public final static String TAG = "CampaignDeepLink";

    private final Context context;
    private final Uri uri;

    public CampaignDeepLink(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void execute() {
        CanvyApp.getAnalytics().sendOnCampaignAnalytics(context, uri);
    }
}
