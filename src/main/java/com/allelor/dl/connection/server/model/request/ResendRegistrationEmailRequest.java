/*
 * Request body carrying an email address and a language string.
 */
package com.allelor.dl.connection.server.model.request;

public class ResendRegistrationEmailRequest {
    public String language;
    public String mail;
}
