/*
 * Request body carrying a single provider name as a string.
 */
package com.allelor.dl.connection.server.model.request;

public class RemoveAuthenticationAccountRequest {
    public String provider;
}
