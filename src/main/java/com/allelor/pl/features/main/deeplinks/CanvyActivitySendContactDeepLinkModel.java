/*
 * Describes the send-contact deep link: an https link to the contacts host on /send-contact with a
 * token parameter. It is opened in CanvyActivity and handled as a SendContactDeepLink. The
 * constructor fills the base class fields that its checks and target intent use.
 */
package com.allelor.pl.features.main.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.allelor.pl.features.deeplinks.model.DeepLinkModel;
import com.allelor.pl.features.main.CanvyActivity;

public class CanvyActivitySendContactDeepLinkModel extends DeepLinkModel {

    public CanvyActivitySendContactDeepLinkModel(Context context, Intent intent) {
        super(context, intent);
        scheme = "https";
        host = "contacts-app.example";
        path = "/send-contact";
        identificationParameter = "token";
        targetIntentClass = CanvyActivity.class;
        targetDeepLinkClass = SendContactDeepLink.class;
    }

    @Override
    public Intent getTargetIntent() {
        return prepareTargetIntent();
    }

    @Override
    public boolean canHandle() {
        // The path matches case-insensitively, e.g. /Send-Contact passes. getBooleanQueryParameter
        // is false when token is missing or equals "false" or "0", so token=0 is rejected.
        return super.canHandle()
                && getUri().getPath().toString().equalsIgnoreCase(path)
                && getUri().getBooleanQueryParameter(identificationParameter, false);
    }
}
