package com.allelor.dl.connection.api.facebook.model;

/** Graph {id}/picture?redirect=false. */
public class FacebookPictureResponse {
    public Data data;

    public static class Data {
        public String url;
        public int width;
        public int height;
    }
}
