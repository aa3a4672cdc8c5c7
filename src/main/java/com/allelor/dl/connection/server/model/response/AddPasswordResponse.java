/*
 * Response type without fields, so it keeps nothing from the reply body.
 */
package com.allelor.dl.connection.server.model.response;

public class AddPasswordResponse {
}
