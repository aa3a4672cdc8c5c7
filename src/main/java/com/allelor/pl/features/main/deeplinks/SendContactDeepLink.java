/*
 * Runs a send-contact deep link by reading the token parameter from its URI and opening the
 * send-contact dialog on the given activity with that token.
 */
package com.allelor.pl.features.main.deeplinks;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.allelor.pl.features.deeplinks.hosts.DeepLink;
import com.allelor.pl.features.sharecontact.view.DeepLinkSendContactDialogView;

public class SendContactDeepLink implements DeepLink {

    public final static String TAG = "SendContactDeepLink";

    public final static String PARAM_TOKEN = "token";

    private final Uri uri;

    private final AppCompatActivity activity;

    public SendContactDeepLink(AppCompatActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void execute() {
        String token = uri.getQueryParameter(PARAM_TOKEN);
        // An absent or empty token, e.g. a link ending in ?token=, shows nothing, and execute
        // returns without any error.
        if(!TextUtils.isEmpty(token)) {
            DeepLinkSendContactDialogView.showDialog(activity, token);
        }
    }
}
