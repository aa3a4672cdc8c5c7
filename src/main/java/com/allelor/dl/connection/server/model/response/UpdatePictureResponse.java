/*
 * Reply type for both updatePicture and deletePicture in UserProfileApi, with no fields.
 */
package com.allelor.dl.connection.server.model.response;

public class UpdatePictureResponse {
}
