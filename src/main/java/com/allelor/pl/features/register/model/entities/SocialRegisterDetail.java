package com.allelor.pl.features.register.model.entities;

import com.allelor.dl.connection.server.model.request.ServerRequest;
import com.allelor.entities.login.Provider;

/**
 * Body of register/social.
 */
public class SocialRegisterDetail implements ServerRequest {

    private String email;
    private String fullName;
    private String phoneNumber;
    private Provider provider;
    private String language;
    private String key;
    private String token;

    public String getEmail() {
        return email;
    }

    public static class Builder {
        private final SocialRegisterDetail detail = new SocialRegisterDetail();

        public Builder setEmail(String email) { detail.email = email; return this; }

        public Builder setFullName(String fullName) { detail.fullName = fullName; return this; }

        public Builder setPhoneNumber(String phoneNumber) { detail.phoneNumber = phoneNumber; return this; }

        public Builder setProvider(Provider provider) { detail.provider = provider; return this; }

        public Builder setLanguage(String language) { detail.language = language; return this; }

        public Builder setKey(String key) { detail.key = key; return this; }

        public Builder setToken(String token) { detail.token = token; return this; }

        public SocialRegisterDetail build() {
            return detail;
        }
    }
}
