/*
 * Runs a Google sign-in or sign-out on a short-lived screen and reports back through setResult
 * with "type" and "token" extras. Log-in launches Google's sign-in screen using the client from
 * GoogleSignApi and handles its reply in onActivityResult, where a successful account yields its
 * ID token. Log-out reads the stored Google token, then connects and signs out on a computation
 * thread through an Rx Observable, and sets the result on the main thread. The API client and any
 * pending subscription are released in onDestroy.
 */
package com.allelor.pl.features.common.authentication.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.allelor.dl.connection.api.Auth;
import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.dl.connection.api.gplus.GoogleSignApi;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GooglePlusAuthActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 30;
    private static final String TAG = "GooglePlusAuthActivity";
    /**
     * Tags the inner sign-in launch so onActivityResult can recognise its reply; REQUEST_CODE (30)
     * is the one callers use to start this screen.
     */
    private static final int AUTH_REQUEST_CODE = 11;
    /**
     * Holds the sign-out subscription so onDestroy can drop it if the screen ends before sign-out
     * completes.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private GoogleSignApi signApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);

        // Created before either branch because log-in needs getClient, log-out needs connect and
        // signOut, and onDestroy calls disconnect in both cases.
        signApi = new GoogleSignApi(GooglePlusAuthActivity.this);
        String type = getIntent().getStringExtra("type");
        if (type.equals(Auth.AuthType.LOG_IN.name())) {
            // Google's sign-in screen is started for a result; its reply comes back to
            // onActivityResult tagged with AUTH_REQUEST_CODE.
            startActivityForResult(com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(signApi.getClient()),
                    AUTH_REQUEST_CODE);
        } else if (type.equals(Auth.AuthType.LOG_OUT.name())) {
            signOut();
        }
    }

    public static Intent buildLoginIntent(Context context) {
        Intent intent = new Intent(context, GooglePlusAuthActivity.class);
        intent.putExtra("type", Auth.AuthType.LOG_IN.name());
        return intent;
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // Disconnects the client on every destroy, whichever branch ran.
        signApi.disconnect();
        subscriptions.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reply is parsed for every call but used only when it is OK and tagged
        // AUTH_REQUEST_CODE; other replies finish with no result set, so the caller sees
        // RESULT_CANCELED.
        GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (resultCode == RESULT_OK && requestCode == AUTH_REQUEST_CODE) {
            handleSignInResult(result);
        }

        finish();
    }

    /**
     * A failed sign-in returns RESULT_FIRST_USER with no extras; success goes to signedIn, which
     * fills the result intent.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess())
            signedIn(result.getSignInAccount());
        else {
            setResult(RESULT_FIRST_USER);
        }
        finish();
    }

    private void signedIn(GoogleSignInAccount account) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", Auth.AuthType.LOG_IN.name());
        // The token returned is the account's ID token, not an access token.
        resultIntent.putExtra("token", account.getIdToken());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void signOut() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", Auth.AuthType.LOG_OUT.name());
        // The stored token is read on the main thread before sign-out starts, so the result
        // carries the token held before sign-out.
        resultIntent.putExtra("token", MediaTokenManager.getToken(MediaTokenManager.Token.GOOGLE, this));
        // subscribeOn moves connect and signOut to a computation thread; observeOn brings the
        // callbacks back to the main thread, where setResult and finish are called.
        subscriptions.add(signOutObserver()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        _v -> {
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        },
                        error -> handleError(error)
                )
        );
    }

    /**
     * Any connect or sign-out failure is logged and returned as RESULT_FIRST_USER with no extras.
     */
    private void handleError(Throwable error) {
        Log.e(TAG, "handleError", error);
        setResult(RESULT_FIRST_USER);
        finish();
    }

    /**
     * The subscriber has only next and error handlers, so the onCompleted call after either
     * outcome has no effect here.
     */
    private Observable<Boolean> signOutObserver() {
        // Emits the signOut boolean when the client connects, and the result is set whatever that
        // boolean is. If the client cannot connect, the error path logs and finishes the screen.
        return Observable.<Boolean>create(subscriber -> {
            if (signApi.connect()) {
                subscriber.onNext(signApi.signOut());
            } else {
                subscriber.onError(new Exception("Cannot connect to Google Plus."));
            }
            subscriber.onCompleted();
        });
    }
}
