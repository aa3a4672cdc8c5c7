package com.allelor.pl.features.common.authentication.executors;

import android.content.Intent;

import com.allelor.dl.connection.api.Auth;
import com.allelor.pl.features.common.AuthenticationStarter;

/**
 * Starts a provider's auth screen for log in or log out; its result comes back to the starter
 * under the provider's request code.
 */
public abstract class AuthenticationExecutor {

    public void login(AuthenticationStarter starter) {
        start(starter, Auth.AuthType.LOG_IN);
    }

    public void logOut(AuthenticationStarter starter) {
        start(starter, Auth.AuthType.LOG_OUT);
    }

    private void start(AuthenticationStarter starter, Auth.AuthType type) {
        Intent intent = starter.buildIntent(activityClass());
        intent.putExtra(Auth.TYPE, type.name());
        addExtras(intent);
        starter.startActivity(intent, requestCode());
    }

    protected void addExtras(Intent intent) {
    }

    protected abstract Class activityClass();

    protected abstract int requestCode();
}
