/*
 * Base for deep-link models. Subclasses set the scheme, host and target classes, and canHandle
 * matches the source intent's URI against that scheme and host. prepareTargetIntent builds an
 * ACTION_VIEW intent for the target activity that carries the DeepLink class for
 * DeepLinkInteractor to read back.
 */
package com.allelor.pl.features.deeplinks.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allelor.pl.features.deeplinks.DeepLinkInteractor;
import com.allelor.pl.features.deeplinks.hosts.DeepLink;

public abstract class DeepLinkModel {

    protected final Context context;
    private final Intent sourceIntent;

    protected String scheme;
    protected String host;
    protected String path;
    protected String identificationParameter;
    protected Class<?> targetIntentClass;
    protected Class<? extends DeepLink> targetDeepLinkClass;

    public DeepLinkModel(Context context, Intent sourceIntent) {
        this.context = context;
        this.sourceIntent = sourceIntent;
    }

    public Intent getSourceIntent() {
        return sourceIntent;
    }

    /**
     * Returns the data this intent is operating on.
     *
     * @return Uri The URI of the data this intent is now targeting.
     */
    public Uri getUri() {
        // An intent without data makes every URI-based check here throw instead of returning
        // false.
        final Uri uri = sourceIntent.getData();
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }

        return uri;
    }

    protected Intent prepareTargetIntent() {
        final Intent targetIntent = new Intent(Intent.ACTION_VIEW, getUri(), context, targetIntentClass);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance of the target
        // activity, so that instance comes to the top.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        targetIntent.putExtra(DeepLinkInteractor.PARAM_DEEP_LINK_CLASS, targetDeepLinkClass);
        return targetIntent;
    }

    public boolean containsSchemeAndHost(String scheme, String host) {
        return containsScheme(scheme) && containsHost(host);
    }

    private boolean containsScheme(String scheme) {
        // Case is ignored, so a model scheme of http matches a URI scheme of HTTP, and a URI
        // without a scheme or host gives false.
        return scheme.equalsIgnoreCase(getUri().getScheme());
    }

    private boolean containsHost(String host) {
        return host.equalsIgnoreCase(getUri().getHost());
    }

    public boolean canHandle() {
        return containsSchemeAndHost(scheme, host);
    }

    public abstract Intent getTargetIntent();
}
