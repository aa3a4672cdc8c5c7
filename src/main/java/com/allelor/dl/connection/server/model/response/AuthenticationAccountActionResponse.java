/*
 * Response holding only an info string from the account action.
 */
package com.allelor.dl.connection.server.model.response;

public class AuthenticationAccountActionResponse {
    public String info;
}
