package com.allelor.dl.connection.server.model.request;

/**
 * Both passwords are Base64 encoded by the caller.
 */
public class ChangePasswordRequest {
    public String oldPassword;
    public String newPassword;

    public ChangePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
