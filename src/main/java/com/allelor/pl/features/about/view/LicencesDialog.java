/*
 * Builds an AlertDialog holding a WebView that loads the licences page from a string resource,
 * with a close button. Callers get only the Dialog from newInstance and must call show themselves.
 */
package com.allelor.pl.features.about.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allelor.R;

public class LicencesDialog {

    private Context mContext;
    private AlertDialog mDialog;

    private LicencesDialog(Context context) {
        mContext = context;
        createDialog();
    }

    public static Dialog newInstance(Context context) {
        LicencesDialog instance = new LicencesDialog(context);
        return instance.mDialog;
    }

    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.LicencesDialogTheme);

        // Inflated with a null parent because the builder attaches the view itself.
        View root_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_licences, null, false);

        builder.setView(root_view);

        WebView webView = (WebView) root_view.findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mContext.getString(R.string.licences_url));
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // The lambda reads mDialog when tapped, by which time the assignment below has run.
        root_view.findViewById(R.id.close_button).setOnClickListener(v -> mDialog.dismiss());

        mDialog = builder.create();
    }
}
