/*
 * Request body sent by UserProfileApi.updateName, holding a value and a privacy string.
 */
package com.allelor.dl.connection.server.model.request;

public class UpdateNameRequest {
    public String value;
    public String privacy;

}
