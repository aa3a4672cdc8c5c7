package com.allelor.dl.connection.api.linkedin.model;

import java.util.List;

/** people/~:(firstName,lastName,picture-urls::(original)). */
public class LinkedinUserResponse {
    private String firstName;
    private String lastName;
    @com.google.gson.annotations.SerializedName("pictureUrls")
    private PictureUrls pictureUrls;

    public PictureUrls getPictureUrls() {
        return pictureUrls;
    }

    public static class PictureUrls {
        private List<String> values;

        public List<String> getValues() {
            return values;
        }
    }
}
