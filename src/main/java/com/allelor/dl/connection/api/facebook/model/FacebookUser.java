package com.allelor.dl.connection.api.facebook.model;

public class FacebookUser {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
