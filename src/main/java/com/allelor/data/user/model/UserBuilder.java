/*
 * Collects the five login values through chainable setters, each of which returns the same
 * builder, and passes them to the User constructor in createUser.
 */
package com.allelor.data.user.model;

import com.allelor.entities.login.Provider;

public class UserBuilder {

    private boolean loggedIn;
    private Provider provider;
    private String userId;
    private String serverToken;
    private String firebaseToken;

    public UserBuilder setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        return this;
    }

    public UserBuilder setProvider(Provider provider) {
        this.provider = provider;
        return this;
    }

    public UserBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserBuilder setServerToken(String serverToken) {
        this.serverToken = serverToken;
        return this;
    }

    public UserBuilder setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        return this;
    }

    /**
     * A setter that is never called leaves its field at the Java default, false or null.
     * createUser does not reset the fields, so the builder can be reused.
     */
    public User createUser() {
        return new User(loggedIn, provider, userId, serverToken, firebaseToken);
    }

}
