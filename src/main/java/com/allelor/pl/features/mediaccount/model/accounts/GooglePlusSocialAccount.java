/*
 * Decides whether the Google+ account counts as logged in by connecting two Google API clients,
 * one for sign-in and one for the Plus API. The result goes into the inherited authStatus field,
 * and the executor given to SocialAccount handles the interactive login and logout.
 */
package com.allelor.pl.features.mediaccount.model.accounts;

import android.content.Context;
import android.util.Log;

import com.allelor.dl.connection.api.gplus.GooglePlusApi;
import com.allelor.dl.connection.api.gplus.GoogleSignApi;
import com.allelor.pl.features.common.authentication.executors.GooglePlusAuthExecutor;
import com.google.android.gms.common.api.GoogleApiClient;

public class GooglePlusSocialAccount extends SocialAccount{

    public static final String NAME_TAG = "Google+";

    private static final String TAG = GooglePlusSocialAccount.class.getSimpleName();

    public GooglePlusSocialAccount(){
        super(NAME_TAG, AuthStatus.UNKNOWN, new GooglePlusAuthExecutor());
    }

    @Override
    public void initAuthenticationStatus(Context context) {
        Log.i(TAG, "initAuthenticationStatus: ");
        GoogleSignApi googleSignApi = new GoogleSignApi(context);
        GooglePlusApi googlePlusApi = new GooglePlusApi(context);

        GoogleApiClient signApiClient = googleSignApi.getClient();
        GoogleApiClient plusApiClient = googlePlusApi.getClient();

        // blockingConnect waits on the calling thread until each attempt finishes, so this method
        // must not run on the main thread; the two clients connect one after the other.
        signApiClient.blockingConnect();
        plusApiClient.blockingConnect();

        // LOGGED_IN needs both clients connected, and a single failure gives LOGGED_OUT.
        if (signApiClient.isConnected() && plusApiClient.isConnected()) {
            authStatus = AuthStatus.LOGGED_IN;
        }else{
            authStatus = AuthStatus.LOGGED_OUT;
        }

        // Both clients are disconnected whatever the outcome, because they exist only for this
        // check.
        signApiClient.disconnect();
        plusApiClient.disconnect();
    }

}
