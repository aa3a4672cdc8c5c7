/*
 * Request holding one username, set once in the constructor and exposed only through a getter.
 */
package com.allelor.dl.connection.server.model.request;

public class FindUserByUsernameRequest {
    private String username;

    public FindUserByUsernameRequest(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
