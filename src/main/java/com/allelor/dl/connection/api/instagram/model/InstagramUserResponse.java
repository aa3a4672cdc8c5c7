package com.allelor.dl.connection.api.instagram.model;

import com.google.gson.annotations.SerializedName;

/** users/self. */
public class InstagramUserResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String username;
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getProfilePicture() {
            return profilePicture;
        }
    }
}
