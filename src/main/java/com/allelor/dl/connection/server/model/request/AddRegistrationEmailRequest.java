/*
 * Request body carrying an email address, a password and a language as public strings.
 */
package com.allelor.dl.connection.server.model.request;

public class AddRegistrationEmailRequest {
    public String mail;
    public String password;
    public String language;
}
