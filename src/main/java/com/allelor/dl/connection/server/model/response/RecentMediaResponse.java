/*
 * Maps a JSON page of recent media posts through Gson. The data list holds posts, each with images
 * at three sizes, like and comment counts, tags and the posting user, while pagination and meta
 * wrap the rest. The SerializedName annotations map snake_case keys to camelCase fields.
 */
package com.allelor.dl.connection.server.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentMediaResponse {

    public List<RecentMedia> data;
    public Pagination pagination;
    public Meta meta;

    public static class Comments {

        /**
         * Counts are boxed Integer, so a missing count reads as null rather than 0.
         */
        public Integer count;

    }

    public static class Images {

        /**
         * The three image sizes use separate classes that share identical width, height and url
         * fields.
         */
        @SerializedName("low_resolution")
        public LowResolution lowResolution;
        @SerializedName("standard_resolution")
        public StandardResolution standardResolution;
        public Thumbnail thumbnail;

    }

    public static class LowResolution {

        public Integer width;
        public Integer height;
        public String url;

    }


    public static class Likes {

        public Integer count;

    }

    /**
     * Declares no fields, so any pagination content in the reply is dropped.
     */
    public class Pagination {

    }

    public static class RecentMedia {

        /**
         * A boxed Boolean, so an absent key reads as null rather than false.
         */
        @SerializedName("user_has_liked")
        public Boolean userHasLiked;
        public String attribution;
        public String location;
        public Comments comments;
        public String filter;
        public String caption;
        public Likes likes;
        @SerializedName("created_time")
        public String createdTime;
        /**
         * Starts null and stays null when the key is absent, as does usersInPhoto below.
         */
        public List<Object> tags = null;
        public String type;
        public String link;
        public Images images;
        public User user;
        public String id;
        @SerializedName("users_in_photo")
        public List<String> usersInPhoto = null;

    }

    public static class StandardResolution {

        public Integer width;
        public Integer height;
        public String url;

    }

    public static class Thumbnail {

        public Integer width;
        public Integer height;
        public String url;

    }

    public static class User {

        public String id;
        public String username;
        public String fullName;
        @SerializedName("profile_picture")
        public String profilePicture;

    }


    public class Meta {

        /**
         * A boxed Integer, so it is null when the key is absent.
         */
        public Integer code;

    }

}
