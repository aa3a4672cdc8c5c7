/*
 * Request body holding one invite code, set once in the constructor.
 */
package com.allelor.dl.connection.server.model.request;

public class InvitePostponeRequest {
    private String code;

    public InvitePostponeRequest(String code) {
        this.code = code;
    }
}
