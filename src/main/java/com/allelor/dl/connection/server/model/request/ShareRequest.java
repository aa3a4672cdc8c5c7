/*
 * Request body carrying one string value.
 */
package com.allelor.dl.connection.server.model.request;

public class ShareRequest {
    public String value;
}
