package com.allelor.pl.features.common.authentication.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

/**
 * Binds the two views of activity_auth, as for InstagramAuthActivity.
 */
public class LinkedinAuthActivity_ViewBinding implements Unbinder {
    private LinkedinAuthActivity target;

    @UiThread
    public LinkedinAuthActivity_ViewBinding(LinkedinAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinkedinAuthActivity_ViewBinding(LinkedinAuthActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.auth_webview, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.auth_progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkedinAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressBar = null;
    }
}
