/*
 * Decides whether the Facebook account counts as logged in by checking for a stored Facebook
 * token, and gives SocialAccount an executor that runs the Facebook login and logout flows.
 */
package com.allelor.pl.features.mediaccount.model.accounts;

import android.content.Context;
import android.util.Log;

import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.pl.features.common.authentication.executors.FacebookAuthExecutor;

public class FacebookSocialAccount extends SocialAccount{

    public static final String NAME_TAG = "Facebook";

    private static final String TAG = FacebookSocialAccount.class.getSimpleName();

    public FacebookSocialAccount(){
        // The status stays UNKNOWN until initAuthenticationStatus runs.
        super(NAME_TAG, AuthStatus.UNKNOWN, new FacebookAuthExecutor());
    }

    @Override
    public void initAuthenticationStatus(Context context) {
        Log.i(TAG, "initAuthenticationStatus: ");
        String token = MediaTokenManager.getToken(MediaTokenManager.Token.FACEBOOK, context);
        // Only the presence of a token is checked, not its validity: any non-empty string gives
        // LOGGED_IN.
        if(token.isEmpty()){
            authStatus = AuthStatus.LOGGED_OUT;
        }else {
            authStatus = AuthStatus.LOGGED_IN;
        }
    }

}
