/*
 * Request body carrying a provider name and its social token as plain strings.
 */
package com.allelor.dl.connection.server.model.request;

public class AddAuthenticationAccountRequest {
    public String provider;
    public String socialToken;
}
