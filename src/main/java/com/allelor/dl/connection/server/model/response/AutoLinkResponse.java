package com.allelor.dl.connection.server.model.response;

public class AutoLinkResponse {
    public String uid;
}
