/*
 * Runs a LinkedIn OAuth 2 authorization-code log-in in an embedded WebView, or a local log-out,
 * and returns the outcome through setResult. Log-in builds the authorization URL with a random
 * state value, loads it, and watches page starts for the redirect URI. authorizationPerformed then
 * checks the returned state and exchanges the code for an access token with a POST on an I/O
 * thread, delivering the token back on the main thread. Failures return RESULT_FIRST_USER with an
 * AuthenticationError ordinal under RESULT_ERROR. Log-out hides the WebView and returns the stored
 * LinkedIn token.
 */
package com.allelor.pl.features.common.authentication.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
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
import com.allelor.pl.features.common.authentication.AuthenticationError;
import com.allelor.util.CanvyUtils;
import com.allelor.util.NetworkConnectionUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LinkedinAuthActivity extends AppCompatActivity {
    /**
     * Extra key for the AuthenticationError ordinal; callers map it back with
     * AuthenticationError.values()[code].
     */
    public static final String RESULT_ERROR = "error_code";
    private static final String TAG = "LinkedinAuthActivity";
    /**
     * Request code 10, distinct from the other auth screens' 20, 30 and 40.
     */
    public static int REQUEST_CODE = 10;
    /**
     * Holds the token-exchange subscription; onDestroy unsubscribes it so a late result is not
     * delivered to a destroyed screen.
     */
    final CompositeSubscription subscription = new CompositeSubscription();
    @BindView(R.id.auth_webview)
    WebView webView;
    @BindView(R.id.auth_progressBar)
    ProgressBar progressBar;
    /**
     * Set by startAuthentication and compared with the "state" parameter of the redirect, which
     * links the redirect to the request this screen sent.
     */
    private String stateCsrf;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Binding assigns webView and progressBar, so it must come before setupWebView and the
        // progress bar calls.
        ButterKnife.bind(this);

        setupWebView();

        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(
                CanvyUtils.Colors.getColor(this, R.color.primary), PorterDuff.Mode.SRC_IN
        );

        // The "type" extra is required, since equals is called on it directly.
        String type = getIntent().getStringExtra("type");
        if (type.equals(Auth.AuthType.LOG_IN.name())) {
            startAuthentication();
        } else if (type.equals(Auth.AuthType.LOG_OUT.name())) {
            webView.setVisibility(View.INVISIBLE);
            logOut();
        }
    }

    private void startAuthentication() {
        Log.d(TAG, "startAuthentication: ");

        // With no network, the caller receives RESULT_FIRST_USER with the SECURITY ordinal.
        if (!NetworkConnectionUtil.isNetworkAvailable(this)) finishWithError(AuthenticationError.SECURITY);

        stateCsrf = newState();
        // Builds the authorization URL with response_type=code, the client ID from resources, the
        // redirect URI, the fresh state and the r_basicprofile scope; Uri.Builder percent-encodes
        // each value.
        String authUrl = Uri.parse(LinkedinConfig.AUTHORIZATION_LINK).buildUpon()
                .appendQueryParameter(LinkedinConfig.FIELD_RESPONSE_TYPE, "code")
                .appendQueryParameter(LinkedinConfig.FIELD_CLIENT_ID, getString(R.string.LINKEDIN_CLIENT_ID))
                .appendQueryParameter(LinkedinConfig.FIELD_REDIRECT_URI, LinkedinConfig.REDIRECT_URI)
                .appendQueryParameter(LinkedinConfig.FIELD_STATE, stateCsrf)
                .appendQueryParameter(LinkedinConfig.FIELD_SCOPE, LinkedinConfig.SCOPE_USER_PROFILE)
                .build()
                .toString();
        webView.loadUrl(authUrl);
    }

    /**
     * Draws 130 random bits from SecureRandom and writes them in base 32; at 5 bits per digit that
     * gives at most 26 characters, fewer if the leading bits are zero.
     */
    private static String newState() {
        return new BigInteger(130, new SecureRandom()).toString(32);
    }

    /**
     * Returns the access token from the code exchange under "token", with type LOG_IN.
     */
    private void loggedIn(String token) {
        Log.d(TAG, "loggedIn: ");

        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", Auth.AuthType.LOG_IN.name());
        resultIntent.putExtra("token", token);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void logOut() {
        Log.d(TAG, "logOut: ");

        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", Auth.AuthType.LOG_OUT.name());
        // The result carries the token stored before log-out, read from MediaTokenManager.
        resultIntent.putExtra("token", MediaTokenManager.getToken(MediaTokenManager.Token.LINKEDIN, this));
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void finishWithError(AuthenticationError error) {
        Log.d(TAG, "finishWithError: ");

        Intent data = new Intent();
        // Sends the ordinal: SECURITY is 0, USER_CANCELLED_LOGIN is 1 and USER_CANCELLED_AUTHORIZE
        // is 2.
        data.putExtra(RESULT_ERROR, error.ordinal());
        setResult(Activity.RESULT_FIRST_USER, data);
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AuthWebViewClient());
    }

    /**
     * Called with the URL of any page that contains the redirect URI. The state is checked before
     * the code is used, so a missing or different state, for example "abc" sent and "abd"
     * returned, ends with SECURITY and no exchange.
     */
    private void authorizationPerformed(String redirectUrl) {
        UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(redirectUrl);
        // The returned state must match the one sent with the authorization request
        if (urlQuerySanitizer.hasParameter(LinkedinConfig.FIELD_STATE)) {
            if (!urlQuerySanitizer.getValue(LinkedinConfig.FIELD_STATE).equals(stateCsrf)) {
                finishWithError(AuthenticationError.SECURITY);
                return;
            }
        } else {
            finishWithError(AuthenticationError.SECURITY);
            return;
        }

        // A code starts the token exchange; an "error" parameter is mapped only when it is one of
        // the two cancel values.
        if (urlQuerySanitizer.hasParameter(LinkedinConfig.FIELD_CODE)) {
            String authCode = urlQuerySanitizer.getValue(LinkedinConfig.FIELD_CODE);
            // fromCallable runs the blocking POST on an I/O thread through subscribeOn, and
            // observeOn delivers the token on the main thread, where setResult and finish are
            // called.
            subscription.add(Observable
                    .fromCallable(() -> produceAccessToken(authCode))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "onCompleted: ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // produceAccessToken catches its own exceptions and returns an empty
                            // string, so exchange failures arrive through onNext rather than here.
                            Log.e(TAG, "onError: ", e);
                        }

                        @Override
                        public void onNext(String token) {
                            // The empty string means the exchange failed and is reported as
                            // SECURITY.
                            if (token.isEmpty()) {
                                finishWithError(AuthenticationError.SECURITY);
                                return;
                            }
                            loggedIn(token);
                        }
                    }));
        } else if (urlQuerySanitizer.hasParameter(LinkedinConfig.FIELD_ERROR_CODE)) {
            String errorCode = urlQuerySanitizer.getValue(LinkedinConfig.FIELD_ERROR_CODE);
            if (errorCode.equals(LinkedinConfig.USER_CANCELLED_LOGIN)) {
                finishWithError(AuthenticationError.USER_CANCELLED_LOGIN);
            } else if (errorCode.equals(LinkedinConfig.USER_CANCELLED_AUTHORIZE)) {
                finishWithError(AuthenticationError.USER_CANCELLED_AUTHORIZE);
            }
        }
    }

    // Exchanges the authorization code for an access token; returns an empty string on failure
    private String produceAccessToken(String authCode) {
        // Any exception raised below, such as an I/O failure, an HTTP error status or a missing
        // "access_token" field, is caught at the end and turned into an empty string.
        try {
            // Every parameter, including the client secret, goes in the form-encoded request body,
            // not in the URL.
            String productAccessBody = new Uri.Builder()
                    .appendQueryParameter(LinkedinConfig.FIELD_GRANT_TYPE, LinkedinConfig.GRANT_TYPE_AUTHORIZATION_CODE)
                    .appendQueryParameter(LinkedinConfig.FIELD_CODE, authCode)
                    .appendQueryParameter(LinkedinConfig.FIELD_REDIRECT_URI, LinkedinConfig.REDIRECT_URI)
                    .appendQueryParameter(LinkedinConfig.FIELD_CLIENT_ID, getString(R.string.LINKEDIN_CLIENT_ID))
                    .appendQueryParameter(LinkedinConfig.FIELD_CLIENT_SECRET, getString(R.string.LINKEDIN_CLIENT_SECRET))
                    .build()
                    .getEncodedQuery();

            final URL url = new URL(LinkedinConfig.ACCESS_TOKEN_LINK);
            String authToken;

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                // Output must be enabled before the request body can be written; caching is turned
                // off so every call reaches the server.
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                connection.setRequestMethod("POST");
                // The form-encoded content type matches the body built from the encoded query, and
                // the Accept header asks for a JSON reply.
                connection.setRequestProperty("Content-Type", LinkedinConfig.HEADER_CONTENT_TYPE);
                connection.setRequestProperty("Accept", "application/json");
                OutputStream outputStream = connection.getOutputStream();
                // The encoded query is plain ASCII after percent-encoding, so UTF-8 writes it
                // unchanged.
                outputStream.write(productAccessBody.getBytes("UTF-8"));
                outputStream.close();

                // HttpURLConnection throws an IOException here when the server answers with an
                // error status, which sends control to the catch and yields an empty string.
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    // Line breaks are put back between lines, which does not change how the JSON
                    // is parsed.
                    builder.append("\n");
                }
                reader.close();
                authToken = builder.toString();
            } finally {
                // Disconnects whether the request succeeded or threw.
                if (connection != null) connection.disconnect();
            }

            // The whole body is parsed as one JSON object, and getString throws if "access_token"
            // is absent, which again yields an empty string.
            return new JSONObject(authToken).getString("access_token");
        } catch (Exception e) {
            Log.e(TAG, "produceAccessToken: ", e);
            return "";
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super stops a pending exchange from calling setResult or finish
        // after destroy.
        subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * OAuth parameter names and values for the authorization request, the redirect and the token
     * exchange.
     */
    private static class LinkedinConfig {
        private static final String FIELD_RESPONSE_TYPE = "response_type";
        private static final String FIELD_CLIENT_ID = "client_id";
        private static final String FIELD_REDIRECT_URI = "redirect_uri";
        private static final String FIELD_STATE = "state";
        private static final String FIELD_ERROR_CODE = "error";
        private static final String FIELD_CODE = "code";
        private static final String USER_CANCELLED_LOGIN = "user_cancelled_login";
        private static final String USER_CANCELLED_AUTHORIZE = "user_cancelled_authorize";
        private static final String FIELD_SCOPE = "scope";
        private static final String SCOPE_USER_PROFILE = "r_basicprofile";
        /**
         * Sent in both the authorization request and the token exchange; OAuth 2 requires the two
         * values to match.
         */
        private static final String REDIRECT_URI = "https://www.sample-app.example/auth/linkedin";
        private static final String ACCESS_TOKEN_LINK = "https://www.linkedin.com/oauth/v2/accessToken";
        private static final String FIELD_CLIENT_SECRET = "client_secret";
        private static final String FIELD_GRANT_TYPE = "grant_type";
        private static final String GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code";
        private static final String HEADER_CONTENT_TYPE = "application/x-www-form-urlencoded";
        private static final String AUTHORIZATION_LINK = "https://www.linkedin.com/oauth/v2/authorization";
    }

    private class AuthWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The two tests reduce to the bar being INVISIBLE, so only an invisible bar is shown
            // again.
            if (progressBar.getVisibility() != View.VISIBLE && progressBar.getVisibility() == View.INVISIBLE)
                progressBar.setVisibility(View.VISIBLE);
            // The match uses contains, not a prefix test. The authorization URL carries the
            // redirect URI only in percent-encoded form, so it does not match.
            if (url.contains(LinkedinConfig.REDIRECT_URI)) {
                authorizationPerformed(url);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Mirrors onPageStarted: only a VISIBLE bar is hidden.
            if (progressBar.getVisibility() != View.INVISIBLE && progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only passes the error to the base class, so load errors do not end this screen.
            super.onReceivedError(view, request, error);
        }
    }
}
