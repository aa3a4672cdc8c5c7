package com.allelor.dl.connection.api.gplus.model;

public class GooglePlusPerson {
    private final String displayName;
    private final String photoUrl;

    public GooglePlusPerson(String displayName, String photoUrl) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
