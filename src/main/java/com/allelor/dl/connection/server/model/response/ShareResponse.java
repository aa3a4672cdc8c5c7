/*
 * Response type with no fields, so nothing from the reply is stored.
 */
package com.allelor.dl.connection.server.model.response;

public class ShareResponse {
}
