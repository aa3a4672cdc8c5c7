/*
 * Response holding only a try counter as an int.
 */
package com.allelor.dl.connection.server.model.response;

public class InviteResendResponse {
    public int tryCounter;
}
