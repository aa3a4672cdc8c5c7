/*
 * Receives install-referrer broadcasts and decodes the percent-encoded referrer extra. It wraps
 * the result as the query part of a Uri and passes it to SendContactInstallReferrer, then calls
 * its execute. Intents without extras or without a referrer string are ignored.
 */
package com.allelor.bl.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.allelor.pl.features.deeplinks.referrer.SendContactInstallReferrer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LocalInstallReferrerReceiver extends BroadcastReceiver {

    private static final String TAG = "LocalInstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "referrer: ");

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            Log.d(TAG, "bundle: " + bundle.toString());

            String referrer = bundle.getString("referrer");

            if (referrer != null) {

                try {
                    // Decoding turns escapes such as %3D and %26 back into = and &, so the string
                    // can be parsed as a query; an unsupported charset ends handling here.
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    com.allelor.util.Log.e(TAG, "onReceive", e);
                    return;
                }

                if (referrer == null) {
                    return;
                }

                // The leading ? makes Uri.parse treat the whole referrer as a query, so a value
                // like a=1&b=2 can then be read parameter by parameter.
                Uri uri = Uri.parse("?" + referrer);

                SendContactInstallReferrer site = new SendContactInstallReferrer(context, uri);
                site.execute();
            }
        }
    }
}
