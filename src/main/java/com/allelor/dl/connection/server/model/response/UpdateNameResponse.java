/*
 * Reply type for UserProfileApi.updateName, which declares no fields.
 */
package com.allelor.dl.connection.server.model.response;

public class UpdateNameResponse {

}
