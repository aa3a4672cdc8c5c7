package com.allelor.pl.features.register.model.entities;

/**
 * The existing account the server offers to link on registration.
 */
public class AutoLink {
    private String orderToken;
    private String fullName;
    private String username;
    private String picture;

    public String getOrderToken() {
        return orderToken;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUsername() {
        return username;
    }

    public String getPicture() {
        return picture;
    }
}
