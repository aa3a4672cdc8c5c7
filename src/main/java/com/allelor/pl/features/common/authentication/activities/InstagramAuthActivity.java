/*
 * Runs an Instagram log-in in an embedded WebView, or a log-out that needs no network, and returns
 * the outcome through setResult. For log-in, the caller passes an auth URL, a redirect URL and a
 * token prefix as extras. The auth URL is loaded, and the WebViewClient checks every resource
 * load: the first URL starting with redirect URL plus token prefix ends the screen, with the rest
 * of that URL as the token. Log-out hides the WebView and returns the stored Instagram token.
 * Main-page load errors return RESULT_FIRST_USER, and onPause finishes the screen, so an
 * interrupted log-in ends with whatever result has been set.
 */
package com.allelor.pl.features.common.authentication.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.dl.connection.api.Auth;
import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.util.CanvyUtils;

public class InstagramAuthActivity extends AppCompatActivity {

    /**
     * Extra keys the caller must set for log-in; extractIntent copies their values into the fields
     * below.
     */
    public static final String KEY_AUTH_URL = "KEY_AUTH_URL";
    public static final String KEY_REDIRECT_URL = "KEY_REDIRECT_URL";
    public static final String KEY_TOKEN_PREFIX = "KEY_TOKEN_PREFIX";
    public static int REQUEST_CODE = 40;
    private static final String TAG = "InstagramAuthActivity";
    /**
     * authUrl is loaded for log-in; redirectUrl and tokenPrefix are joined to form the prefix that
     * marks the token-bearing URL.
     */
    private String authUrl;
    private String redirectUrl;
    private String tokenPrefix;

    @BindView(R.id.auth_webview)
    WebView webView;

    @BindView(R.id.auth_progressBar)
    ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth);
        // Binding must come before setupWebView and the progress bar calls, because it assigns
        // webView and progressBar through InstagramAuthActivity_ViewBinding.
        ButterKnife.bind(this);

        // Extras are read before loading so authUrl is set when the log-in branch calls loadUrl.
        extractIntent();
        setupWebView();

        progressBar.setVisibility(View.VISIBLE);
        // Tints the indeterminate spinner with the primary color using SRC_IN, so only the
        // spinner's drawn pixels change.
        progressBar.getIndeterminateDrawable().setColorFilter(
                CanvyUtils.Colors.getColor(this, R.color.primary), PorterDuff.Mode.SRC_IN
        );

        // The "type" extra is required, since equals is called on it directly.
        String type = getIntent().getStringExtra("type");
        if (type.equals(Auth.AuthType.LOG_IN.name())) {
            webView.loadUrl(authUrl);
        } else if (type.equals(Auth.AuthType.LOG_OUT.name())) {
            webView.setVisibility(View.INVISIBLE);
            logOut();
        }
    }

    /**
     * The redirectUrl parameter is the joined redirect URL plus token prefix passed from
     * onLoadResource, not the field. For example, with prefix "RP" and URL "RPxyz", the prefix
     * length is 2, so the token is "xyz".
     */
    private void logIn(String url, String redirectUrl) {
        // Everything after the prefix, to the end of the URL, becomes the token with no further
        // parsing.
        String token = url.substring(redirectUrl.length());
        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", Auth.AuthType.LOG_IN.name());
        resultIntent.putExtra("token", token);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void logOut() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", Auth.AuthType.LOG_OUT.name());
        resultIntent.putExtra("token", MediaTokenManager.getToken(MediaTokenManager.Token.INSTAGRAM, this));
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }


    /**
     * Extras absent from the intent leave the matching field null.
     */
    private void extractIntent() {
        Intent intent = getIntent();
        authUrl = intent.getStringExtra(KEY_AUTH_URL);
        redirectUrl = intent.getStringExtra(KEY_REDIRECT_URL);
        tokenPrefix = intent.getStringExtra(KEY_TOKEN_PREFIX);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // JavaScript is enabled for the loaded pages, and AuthWebViewClient is installed to watch
        // navigation for the redirect.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AuthWebViewClient());
    }

    /**
     * Failure is reported as RESULT_FIRST_USER with no extras.
     */
    private void setErrorStatus() {
        setResult(Activity.RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first and leaves the screen only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause means the screen never survives in the background; a log-in
        // left unfinished returns RESULT_CANCELED unless a result was already set.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.INVISIBLE);
    }

    private class AuthWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The two tests reduce to the bar being INVISIBLE, so only an invisible bar is shown
            // again and a GONE bar stays hidden.
            if (progressBar.getVisibility() != View.VISIBLE && progressBar.getVisibility() == View.INVISIBLE)
                progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            // The access token follows the redirect URL and token prefix
            String preparedRedirectUrl = redirectUrl + tokenPrefix;
            // onLoadResource runs for each resource before it loads, so the token URL is caught as
            // soon as it is requested, whether it is a page or a sub-resource.
            if (url.startsWith(preparedRedirectUrl)) {
                logIn(url, preparedRedirectUrl);
            } else super.onLoadResource(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Mirrors onPageStarted: only a VISIBLE bar is hidden.
            if (progressBar.getVisibility() != View.INVISIBLE && progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.INVISIBLE);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription needs API 23, so the log line is guarded by the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                Log.e(TAG, "onReceivedError: " + error.getDescription());
            // A load error of the main page ends the login with RESULT_FIRST_USER.
            if (request.isForMainFrame())
                setErrorStatus();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this WebView instead of another app, and returning
            // true tells the WebView the host handled it.
            view.loadUrl(url);
            return true;
        }

        /**
         * Older platforms report unrecoverable main-resource errors through this deprecated
         * overload; here every such error ends the log-in with RESULT_FIRST_USER.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e(TAG, "onReceivedError: " + description);
            setErrorStatus();
        }
    }
}
