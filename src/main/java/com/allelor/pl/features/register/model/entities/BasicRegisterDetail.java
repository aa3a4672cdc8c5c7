package com.allelor.pl.features.register.model.entities;

import com.allelor.dl.connection.server.model.request.ServerRequest;

/**
 * Body of register/basic.
 */
public class BasicRegisterDetail implements ServerRequest {

    private String username;
    private String password;
    private String email;
    private String fullName;
    private String phoneNumber;
    private String language;
    private String key;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public static class Builder {
        private final BasicRegisterDetail detail = new BasicRegisterDetail();

        public Builder setUsername(String username) { detail.username = username; return this; }

        public Builder setPassword(String password) { detail.password = password; return this; }

        public Builder setEmail(String email) { detail.email = email; return this; }

        public Builder setFullName(String fullName) { detail.fullName = fullName; return this; }

        public Builder setPhoneNumber(String phoneNumber) { detail.phoneNumber = phoneNumber; return this; }

        public Builder setLanguage(String language) { detail.language = language; return this; }

        public Builder setKey(String key) { detail.key = key; return this; }

        public BasicRegisterDetail build() {
            return detail;
        }
    }
}
