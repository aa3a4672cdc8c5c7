package com.allelor.pl.features.register.model.entities;

/**
 * Body of autolink: the order token of the register answer and the user's choice.
 */
public class AutolinkRequest {
    public static final String STATUS_ACCEPT = "accept";
    public static final String STATUS_REJECT = "reject";

    public String orderToken;
    public String status;
    public String language;

    public AutolinkRequest(String orderToken, String status, String language) {
        this.orderToken = orderToken;
        this.status = status;
        this.language = language;
    }
}
