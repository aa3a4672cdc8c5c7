/*
 * Runs a Facebook log-in or log-out on a short-lived screen and reports the outcome to its caller
 * through setResult. The "type" extra picks the branch. Log-in asks LoginManager for four read
 * permissions and then waits. Log-out clears the Facebook session and returns at once with the
 * stored Facebook token. Facebook's reply comes back through onActivityResult into the
 * CallbackManager, which calls onSuccess, onCancel or onError, and each of these sets a result
 * code and finishes.
 */
package com.allelor.pl.features.common.authentication.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.allelor.dl.connection.api.Auth;
import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.dl.connection.api.facebook.Permission;

import java.util.Arrays;

public class FacebookAuthActivity extends AppCompatActivity implements FacebookCallback<LoginResult> {
    /**
     * Request code for callers starting this screen; the other auth screens use 10, 30 and 40, so
     * replies can be told apart.
     */
    public static final int REQUEST_CODE = 20;
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallbackManager = CallbackManager.Factory.create();
        // The callback is registered before any log-in request starts, so replies routed through
        // mCallbackManager reach this screen's onSuccess, onCancel and onError.
        LoginManager.getInstance().registerCallback(mCallbackManager, this);

        // The "type" extra is required, because a missing extra gives null and the equals call
        // would throw; buildLoginIntent sets it for log-in.
        String type = getIntent().getStringExtra("type");
        if (type.equals(Auth.AuthType.LOG_IN.name())) {
            LoginManager.getInstance().logInWithReadPermissions(FacebookAuthActivity.this,
                    Arrays.asList(
                            Permission.email.name(),
                            Permission.user_friends.name(),
                            Permission.public_profile.name(),
                            Permission.user_photos.name()
                    )
            );
        } else if (type.equals(Auth.AuthType.LOG_OUT.name())) {
            LoginManager.getInstance().logOut();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("type", Auth.AuthType.LOG_OUT.name());
            // The result carries the token stored before log-out, read from MediaTokenManager, not
            // a new one.
            resultIntent.putExtra("token", MediaTokenManager.getToken(MediaTokenManager.Token.FACEBOOK, this));
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    public static Intent buildLoginIntent(Context context) {
        Intent intent = new Intent(context, FacebookAuthActivity.class);
        intent.putExtra("type", Auth.AuthType.LOG_IN.name());
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK replies are passed to the CallbackManager. Any other reply finishes without
        // setResult, so the caller gets Android's default RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The "token" extra holds the Facebook access token string, and "type" tells the caller
        // this was a log-in.
        String token = loginResult.getAccessToken().getToken();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", Auth.AuthType.LOG_IN.name());
        resultIntent.putExtra("token", token);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onError(FacebookException error) {
        // RESULT_FIRST_USER marks failure, kept apart from RESULT_CANCELED for a user cancel; no
        // error detail is returned.
        setResult(Activity.RESULT_FIRST_USER);
        finish();
    }
}
