/*
 * Builds the deep link action for an incoming intent: the data string is parsed into a Uri,
 * DeepLinkInteractor supplies a class, and only CampaignDeepLink is created, with the activity as
 * its context.
 */
package com.allelor.pl.features.startup.deeplinks;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.allelor.pl.features.deeplinks.DeepLinkInteractor;
import com.allelor.pl.features.deeplinks.factory.DeepLinkFactory;
import com.allelor.pl.features.deeplinks.hosts.DeepLink;

public class StartupDeepLinkFactory implements DeepLinkFactory {

    public final static String TAG = "StartupDeepLinkFactory";

    @Nullable
    @Override
    public DeepLink deepLink(AppCompatActivity activity, Intent intent) {
        Uri uri = Uri.parse(intent.getDataString());
        Class<?> type = new DeepLinkInteractor(intent).getParamClass();

        if (type.equals(CampaignDeepLink.class))
            return new CampaignDeepLink(activity, uri);

        // Any other class gives null, so callers must check the result.
        return null;
    }
}
