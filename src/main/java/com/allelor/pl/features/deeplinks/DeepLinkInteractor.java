/*
 * Reads deep-link parameters from an intent's extras, captured once at construction. An intent
 * counts as a deep link when its extras hold a DeepLink class under PARAM_DEEP_LINK_CLASS, the key
 * DeepLinkModel writes.
 */
package com.allelor.pl.features.deeplinks;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allelor.pl.features.deeplinks.hosts.DeepLink;

public class DeepLinkInteractor {
    public static final String PARAM_DEEP_LINK_CLASS = "DEEP_LINK_CLASS";
    private final Intent intent;
    private final Bundle bundle;

    public DeepLinkInteractor(Intent intent) {
        this.intent = intent;
        this.bundle = intent.getExtras();
    }

    public boolean isDeepLink() {
        return getParamClass() != null;
    }

    /**
     * Removes the class extra from the given intent itself, not from the stored one, and then
     * returns a copy of it.
     */
    public Intent getIntentWithoutDeepLinkExtras(Intent intent) {
        intent.removeExtra(PARAM_DEEP_LINK_CLASS);
        return new Intent(intent);
    }

    @Nullable
    public String getParam(String key) {
        if (bundle == null) {
            return null;
        }

        return bundle.getString(key);
    }

    @Nullable
    public Class<DeepLink> getParamClass() {
        if (bundle == null) {
            return null;
        }

        return (Class<DeepLink>) bundle.getSerializable(PARAM_DEEP_LINK_CLASS);
    }
}
