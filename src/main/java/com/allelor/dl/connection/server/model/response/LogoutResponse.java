/*
 * Empty response type for logout that declares no fields.
 */
package com.allelor.dl.connection.server.model.response;

public class LogoutResponse {
}
