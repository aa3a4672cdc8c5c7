/*
 * Response type declaring no fields, so nothing from the body is kept.
 */
package com.allelor.dl.connection.server.model.response;

public class InviteEncryptResponse {
}
