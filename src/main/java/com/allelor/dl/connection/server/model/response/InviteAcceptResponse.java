/*
 * Response holding a single friend id as a long.
 */
package com.allelor.dl.connection.server.model.response;

public class InviteAcceptResponse {
    public long friendId;
}
