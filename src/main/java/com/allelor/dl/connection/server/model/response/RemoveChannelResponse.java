/*
 * Response type without fields that stores nothing from the reply.
 */
package com.allelor.dl.connection.server.model.response;

public class RemoveChannelResponse {
}
