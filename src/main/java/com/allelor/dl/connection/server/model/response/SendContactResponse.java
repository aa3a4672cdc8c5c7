/*
 * Empty response type that keeps no data from the reply body.
 */
package com.allelor.dl.connection.server.model.response;

public class SendContactResponse {
}
