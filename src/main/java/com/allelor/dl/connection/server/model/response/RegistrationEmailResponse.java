/*
 * Reply holding an email address and a flag for whether it has been confirmed.
 */
package com.allelor.dl.connection.server.model.response;

public class RegistrationEmailResponse {
    public String mail;
    public boolean confirmed;
}
