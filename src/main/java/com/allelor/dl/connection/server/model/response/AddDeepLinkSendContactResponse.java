/*
 * Response holding a single deep link string and nothing else.
 */
package com.allelor.dl.connection.server.model.response;

public class AddDeepLinkSendContactResponse {
    public String deepLink;
}
