/*
 * Deep link that stores the send-contact-token query parameter of its URI for
 * SendContactInstallInteractor to act on later.
 */
package com.allelor.pl.features.deeplinks.referrer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.allelor.pl.features.deeplinks.hosts.DeepLink;
import com.allelor.util.Log;

public class SendContactInstallReferrer implements DeepLink {
    private static final String PARAM_TOKEN = "send-contact-token";
    public static final String TAG = SendContactInstallReferrer.class.getSimpleName();
    private final Context context;
    private final Uri uri;


    public SendContactInstallReferrer(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }


    @Override
    public void execute() {
        final String token = uri.getQueryParameter(PARAM_TOKEN);
        // A missing or empty parameter is skipped, leaving any token saved earlier in place rather
        // than overwriting it with nothing.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        new SendContactInstallInteractor(context).saveToken(token);
        Log.d(TAG, PARAM_TOKEN + " saved");
    }
}
