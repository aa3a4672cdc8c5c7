/*
 * Empty response type that declares no fields.
 */
package com.allelor.dl.connection.server.model.response;

public class DeleteDeepLinkSendContactResponse {
}
