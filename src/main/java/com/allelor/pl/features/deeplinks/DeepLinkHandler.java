/*
 * Runs deep links for an activity from two sources on each new intent: the intent itself, and a
 * deferred app link fetched through the Facebook SDK. Both paths hand an intent to the injected
 * DeepLinkFactory and execute the DeepLink it returns, skipping a null result. The direct link
 * runs at once, while the deferred one runs later, inside the SDK's completion callback.
 */
package com.allelor.pl.features.deeplinks;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.applinks.AppLinkData;
import com.allelor.pl.features.deeplinks.factory.DeepLinkFactory;
import com.allelor.pl.features.deeplinks.hosts.DeepLink;

public class DeepLinkHandler {
    public static final String TAG = DeepLinkHandler.class.getSimpleName();
    private final DeepLinkFactory deepLinkFactory;

    public DeepLinkHandler(DeepLinkFactory deepLinkFactory) {
        this.deepLinkFactory = deepLinkFactory;
    }

    /**
     * Both handlers run on every call, in this order, so one intent can lead to both a direct and
     * a deferred link execution.
     */
    public void onNewIntent(final AppCompatActivity activity, final Intent intent) {
        handleDirectLink(activity, intent);
        handleDeferredLink(activity, intent);
    }

    private void handleDirectLink(AppCompatActivity activity, Intent intent) {
        Log.d(TAG, "handleDirectLink " + intent);
        final DeepLink deepLink = deepLinkFactory.deepLink(activity, intent);
        if (deepLink != null) {
            deepLink.execute();
        }
    }

    private void handleDeferredLink(final AppCompatActivity activity, final Intent intent) {
        AppLinkData.fetchDeferredAppLinkData(activity,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // A null result means there is no deferred link, and a link without a
                        // target URI is ignored as well.
                        if (appLinkData != null) {
                            Log.d(TAG, appLinkData.toString());
                            if (appLinkData.getTargetUri() != null) {
                                Log.d(TAG, appLinkData.getTargetUri().toString());
                                // The link is built from a copy of the intent that carries the
                                // fetched target URI as its data.
                                final Intent deferredIntent = new Intent(intent).setData(appLinkData.getTargetUri());
                                final DeepLink deepLink = deepLinkFactory.deepLink(activity, deferredIntent);
                                if (deepLink != null) {
                                    deepLink.execute();
                                }
                            }
                        }
                    }
                }
        );
    }
}
