/*
 * Common base for one linkable social network: it holds a display name, a mutable login status and
 * an executor that performs the provider's login and logout. Subclasses fill in the status through
 * initAuthenticationStatus. logIn and logOut only pass the caller's AuthenticationStarter to the
 * executor, which launches the provider flow.
 */
package com.allelor.pl.features.mediaccount.model.accounts;

import android.content.Context;

import com.allelor.pl.features.common.AuthenticationStarter;
import com.allelor.pl.features.common.authentication.executors.AuthenticationExecutor;

public abstract class SocialAccount {

    protected final String name;

    /**
     * Protected so that subclasses can assign it directly from initAuthenticationStatus.
     */
    protected AuthStatus authStatus;

    private final AuthenticationExecutor authenticationExecutor;

    public SocialAccount(String name, AuthStatus authStatus, AuthenticationExecutor authenticationExecutor) {
        this.name = name;
        this.authStatus = authStatus;
        this.authenticationExecutor = authenticationExecutor;
    }

    public String getName() {
        return name;
    }

    public AuthStatus getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(AuthStatus authStatus) {
        this.authStatus = authStatus;
    }

    public void logIn(AuthenticationStarter activity){
        authenticationExecutor.login(activity);
    }

    public void logOut(AuthenticationStarter activity){
        authenticationExecutor.logOut(activity);
    }

    public abstract void initAuthenticationStatus(Context context);

    /**
     * UNKNOWN is the starting state, before a subclass has checked the stored credentials.
     */
    public enum AuthStatus {
        UNKNOWN,
        LOGGED_IN,
        LOGGED_OUT
    }

}
