package com.allelor.dl.connection.api.facebook;

/** Graph me?fields=name,email. */
public class FacebookUserProfileResponse {
    private String id;
    private String name;
    private String email;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
