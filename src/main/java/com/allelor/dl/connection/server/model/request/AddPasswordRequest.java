/*
 * Request body whose constructor fills the new password and the language together.
 */
package com.allelor.dl.connection.server.model.request;

public class AddPasswordRequest {
    public String newPassword;
    public String language;

    public AddPasswordRequest(String newPassword, String language) {
        this.newPassword = newPassword;
        this.language = language;
    }
}
