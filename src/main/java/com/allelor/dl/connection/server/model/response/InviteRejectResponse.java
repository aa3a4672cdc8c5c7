/*
 * Empty response type with no declared fields or methods.
 */
package com.allelor.dl.connection.server.model.response;

public class InviteRejectResponse {
}
