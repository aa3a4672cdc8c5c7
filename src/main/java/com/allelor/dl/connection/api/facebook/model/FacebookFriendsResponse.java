package com.allelor.dl.connection.api.facebook.model;

import java.util.List;

/** Graph me/friends. */
public class FacebookFriendsResponse {
    private List<FacebookUser> data;

    public List<FacebookUser> getData() {
        return data;
    }
}
