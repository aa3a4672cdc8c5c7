/*
 * Empty response type, so the reply's body fields are not kept.
 */
package com.allelor.dl.connection.server.model.response;

public class InviteDismissResponse {
}
