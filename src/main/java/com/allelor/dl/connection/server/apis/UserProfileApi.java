/*
 * Declares the Retrofit endpoints for reading and changing one user's profile. Each call returns
 * an RxJava Observable, and the uid argument fills the {uid} segment of every path.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.request.UpdateNameRequest;
import com.allelor.dl.connection.server.model.request.UpdatePictureRequest;
import com.allelor.dl.connection.server.model.response.ProfileResponse;
import com.allelor.dl.connection.server.model.response.UpdateNameResponse;
import com.allelor.dl.connection.server.model.response.UpdatePictureResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface UserProfileApi {

    /**
     * Fetches the full name, picture and username in one ProfileResponse.
     */
    @GET("user/{uid}/profile")
    Observable<ProfileResponse> getProfile(@Path("uid") String uid);

    @POST("user/{uid}/profile/fullname")
    Observable<UpdateNameResponse> updateName(@Path("uid") String uid, @Body UpdateNameRequest request);

    /**
     * Setting and removing the picture share this path and differ only in HTTP method, and both
     * replies map to UpdatePictureResponse.
     */
    @POST("user/{uid}/profile/picture")
    Observable<UpdatePictureResponse> updatePicture(@Path("uid") String uid, @Body UpdatePictureRequest request);

    @DELETE("user/{uid}/profile/picture")
    Observable<UpdatePictureResponse> deletePicture(@Path("uid") String uid);

}
