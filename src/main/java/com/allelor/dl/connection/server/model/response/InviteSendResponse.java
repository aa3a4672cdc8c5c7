/*
 * Holds an invite code and a try counter, both set through the constructor.
 */
package com.allelor.dl.connection.server.model.response;

public class InviteSendResponse {
    public String code;
    public int tryCounter;

    public InviteSendResponse(String code, int tryCounter) {
        this.code = code;
        this.tryCounter = tryCounter;
    }

    @Override
    public String toString() {
        // The label reads tryCount and the number is wrapped in quotes, so the output looks like
        // InviteSendResponse{code='abc', tryCount='2'}.
        return "InviteSendResponse{" +
                "code='" + code + '\'' +
                ", tryCount='" + tryCounter + '\'' +
                '}';
    }
}
