/*
 * Field-less response type that retains no data from the reply.
 */
package com.allelor.dl.connection.server.model.response;

public class InvitePostponeResponse {
}
