package com.allelor.pl.features.common.authentication.executors;

import android.content.Intent;

import com.allelor.dl.connection.api.instagram.InstagramUtil;
import com.allelor.dl.connection.api.instagram.Scope;
import com.allelor.pl.features.common.authentication.activities.InstagramAuthActivity;

import java.net.URISyntaxException;

public class InstagramAuthExecutor extends AuthenticationExecutor {
    /** No client id is known to the app; the provider's page refuses an empty one. */
    private static final String CLIENT_ID = "";

    @Override
    protected void addExtras(Intent intent) {
        try {
            intent.putExtra(InstagramAuthActivity.KEY_AUTH_URL,
                    InstagramUtil.requestOAuthUrl(CLIENT_ID, InstagramUtil.REDIRECT_URL, Scope.basic));
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        intent.putExtra(InstagramAuthActivity.KEY_REDIRECT_URL, InstagramUtil.REDIRECT_URL);
        intent.putExtra(InstagramAuthActivity.KEY_TOKEN_PREFIX, InstagramUtil.TOKEN_PREFIX);
    }

    @Override
    protected Class activityClass() {
        return InstagramAuthActivity.class;
    }

    @Override
    protected int requestCode() {
        return InstagramAuthActivity.REQUEST_CODE;
    }
}
