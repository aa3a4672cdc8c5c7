/*
 * Login reply carrying a uid and two tokens, serverToken and firebaseToken.
 */
package com.allelor.dl.connection.server.model.response;

public class Login {
    public String uid;
    public String serverToken;
    public String firebaseToken;
}
