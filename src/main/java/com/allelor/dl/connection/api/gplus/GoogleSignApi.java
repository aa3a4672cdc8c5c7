package com.allelor.dl.connection.api.gplus;

import android.content.Context;

import com.allelor.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google Sign-In client asking for the e-mail, profile and an id token for the app's server.
 */
public class GoogleSignApi {

    private final GoogleApiClient client;

    public GoogleSignApi(Context context) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.google_server_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        client = new GoogleApiClient.Builder(context.getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
    }

    public GoogleApiClient getClient() {
        return client;
    }

    /** Blocks until connected; call off the main thread. */
    public boolean connect() {
        return client.blockingConnect().isSuccess();
    }

    public void disconnect() {
        client.disconnect();
    }

    /** Needs a connected client. */
    public boolean signOut() {
        return Auth.GoogleSignInApi.signOut(client).await().isSuccess();
    }

    /** The signed-in account, or null; blocks, call off the main thread. */
    public GoogleSignInAccount getCurrentSignInUser() {
        if (!client.isConnected() && !connect()) {
            return null;
        }
        GoogleSignInResult result = Auth.GoogleSignInApi.silentSignIn(client).await();
        return result.isSuccess() ? result.getSignInAccount() : null;
    }
}
