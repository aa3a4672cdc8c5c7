/*
 * Decides whether the Instagram account counts as logged in from whether an Instagram token is
 * stored, and supplies the executor that runs Instagram login and logout.
 */
package com.allelor.pl.features.mediaccount.model.accounts;

import android.content.Context;
import android.util.Log;

import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.pl.features.common.authentication.executors.InstagramAuthExecutor;

public class InstagramSocialAccount extends SocialAccount{

    public static final String NAME_TAG = "Instagram";

    private static final String TAG = InstagramSocialAccount.class.getSimpleName();

    public InstagramSocialAccount(){
        // Starts as UNKNOWN until the status is checked.
        super(NAME_TAG, AuthStatus.UNKNOWN, new InstagramAuthExecutor());
    }

    @Override
    public void initAuthenticationStatus(Context context) {
        Log.i(TAG, "initAuthenticationStatus: ");
        String token = MediaTokenManager.getToken(MediaTokenManager.Token.INSTAGRAM, context);
        // An empty token means LOGGED_OUT, and any other value means LOGGED_IN, without checking
        // that the token still works.
        if(token.isEmpty()){
            authStatus = AuthStatus.LOGGED_OUT;
        }else {
            authStatus = AuthStatus.LOGGED_IN;
        }
    }

}
