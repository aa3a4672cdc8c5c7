/*
 * Response type without fields, so it carries no data from the reply.
 */
package com.allelor.dl.connection.server.model.response;

public class DeleteSendContactResponse {
}
