package com.allelor.data.user.model;

import com.allelor.entities.login.Provider;

public class User {

    private final boolean loggedIn;
    private final Provider provider;
    private final String userId;
    private final String serverToken;
    private final String firebaseToken;

    public User(boolean loggedIn, Provider provider, String userId, String serverToken, String firebaseToken) {
        this.loggedIn = loggedIn;
        this.provider = provider;
        this.userId = userId;
        this.serverToken = serverToken;
        this.firebaseToken = firebaseToken;
    }

    public boolean isAuthenticated() {
        return loggedIn;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerToken() {
        return serverToken;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }
}
