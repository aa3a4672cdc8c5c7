/*
 * Response type with no fields, so nothing from the body is stored.
 */
package com.allelor.dl.connection.server.model.response;

public class ChangePasswordResponse {
}
