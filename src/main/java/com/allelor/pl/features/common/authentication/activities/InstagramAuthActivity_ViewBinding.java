/*
 * Finds the WebView and ProgressBar by ID and assigns them to InstagramAuthActivity's
 * package-visible fields, then clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which checks that the view exists and has the expected type.
 */
package com.allelor.pl.features.common.authentication.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class InstagramAuthActivity_ViewBinding implements Unbinder {
    private InstagramAuthActivity target;

    @UiThread
    public InstagramAuthActivity_ViewBinding(InstagramAuthActivity target) {
        // Searches from the window's decor view, so setContentView must have run before binding or
        // the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstagramAuthActivity_ViewBinding(InstagramAuthActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.auth_webview, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.auth_progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstagramAuthActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressBar = null;
    }
}
