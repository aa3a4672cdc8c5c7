/*
 * Request body sent by UserProfileApi.updatePicture, holding a value and a privacy string.
 */
package com.allelor.dl.connection.server.model.request;

public class UpdatePictureRequest {
    public String value;
    public String privacy;
}
