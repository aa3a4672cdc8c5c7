package com.allelor.pl.features.login.model;

import com.allelor.dl.connection.server.model.request.SocialUserAuth;

/**
 * Read-only holder passed from the model's profile lookup to the register redirect, pairing the
 * social credentials with the name, email and phone found for them.
 */
public class UserProfileInfo {
    private SocialUserAuth socialUserAuth;
    private String name;
    private String email;
    /**
     * Both producers in LoginModel set this to the empty string.
     */
    private String phone;

    public UserProfileInfo(SocialUserAuth socialUserAuth, String name, String email, String phone) {
        this.socialUserAuth = socialUserAuth;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public SocialUserAuth getSocialUserAuth() {
        return socialUserAuth;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
