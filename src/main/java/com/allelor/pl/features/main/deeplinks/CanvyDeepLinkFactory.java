/*
 * Picks the runnable deep link for an incoming intent, choosing by the parameter class that
 * DeepLinkInteractor reads from that intent.
 */
package com.allelor.pl.features.main.deeplinks;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.allelor.pl.features.deeplinks.DeepLinkInteractor;
import com.allelor.pl.features.deeplinks.factory.DeepLinkFactory;
import com.allelor.pl.features.deeplinks.hosts.DeepLink;

public class CanvyDeepLinkFactory implements DeepLinkFactory {

    public final static String TAG = "CanvyDeepLinkFactory";

    @Nullable
    @Override
    public DeepLink deepLink(AppCompatActivity activity, Intent intent) {
        // The intent's data string is parsed again here, so the deep link gets the full URI
        // including its query.
        Uri data = Uri.parse(intent.getDataString());
        DeepLinkInteractor deepLinkInteractor = new DeepLinkInteractor(intent);
        // Only SendContactDeepLink is recognized; any other class yields null, so callers must
        // check before executing.
        if(deepLinkInteractor.getParamClass().equals(SendContactDeepLink.class)) {
            return new SendContactDeepLink(activity, data);
        } else return null;
    }
}
