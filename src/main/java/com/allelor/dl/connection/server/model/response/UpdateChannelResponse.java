/*
 * Empty response type with no declared fields.
 */
package com.allelor.dl.connection.server.model.response;

public class UpdateChannelResponse {

}
