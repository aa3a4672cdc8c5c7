package com.allelor.dl.connection.server.model.request;

/**
 * Credentials of a basic login; they go into the Authorization header, not the body.
 */
public class BasicAuth {
    private final String username;
    private final String password;

    public BasicAuth(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
