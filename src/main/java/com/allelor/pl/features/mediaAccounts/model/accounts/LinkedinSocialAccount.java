/*
 * LinkedIn account entry that starts with status UNKNOWN and a LinkedinAuthExecutor.
 * initAuthenticationStatus() then settles the status from the stored LinkedIn token. An empty
 * token means logged out, and anything else means logged in.
 */
package com.allelor.pl.features.mediaAccounts.model.accounts;

import android.content.Context;
import android.util.Log;

import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.pl.features.common.authentication.executors.LinkedinAuthExecutor;
import com.allelor.pl.features.mediaccount.model.accounts.SocialAccount;

public class LinkedinSocialAccount extends SocialAccount {

    private static final String TAG = LinkedinSocialAccount.class.getSimpleName();

    private static final String NAME_TAG = "Linkedin";

    public LinkedinSocialAccount() {
        super(NAME_TAG, AuthStatus.UNKNOWN, new LinkedinAuthExecutor());
    }

    @Override
    public void initAuthenticationStatus(Context context) {
        Log.d(TAG, "initAuthenticationStatus: ");
        // Any non-empty token counts as logged in; the token itself is not checked against the
        // service here.
        if (MediaTokenManager.getToken(MediaTokenManager.Token.LINKEDIN, context).isEmpty()) {
            authStatus = AuthStatus.LOGGED_OUT;
        } else {
            authStatus = AuthStatus.LOGGED_IN;
        }
    }
}
