/*
 * Registration reply holding an AutoLink and a uid string. Both are set in the constructor and can
 * be replaced later through setters.
 */
package com.allelor.dl.connection.server.model.response;

import com.allelor.pl.features.register.model.entities.AutoLink;

public class RegisterResponse {

    private AutoLink autolink;
    private String uid;

    public RegisterResponse(AutoLink autolink, String uid) {
        this.autolink = autolink;
        this.uid = uid;
    }

    public AutoLink getAutolink() {
        return autolink;
    }

    public void setAutolink(AutoLink autolink) {
        this.autolink = autolink;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
