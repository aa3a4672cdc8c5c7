package com.allelor.pl.features.register.model.entities;

public class ResetPasswordRequest {
    public String email;
    public String language;

    public ResetPasswordRequest(String email, String language) {
        this.email = email;
        this.language = language;
    }
}
