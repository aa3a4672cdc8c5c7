/*
 * Retrofit endpoints controlling what a user shares with one friend: a contact channel by id, the
 * profile full name and the profile picture. Each target has a POST that shares it with a
 * ShareRequest body and a DELETE on the identical path that unshares it. getSharedData reads the
 * combined state for that friend. Every share and unshare call returns ShareResponse, and each
 * call runs when its Observable is subscribed.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.request.ShareRequest;
import com.allelor.dl.connection.server.model.response.ShareResponse;
import com.allelor.dl.connection.server.model.response.SharedDataResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ShareApi {

    @POST("user/{uid}/share/{friend_id}/channels/{channel_id}")
    Observable<ShareResponse> shareChannel(
            @Path("uid") String userId,
            @Path("friend_id") long friendId,
            @Path("channel_id") long channelId,
            @Body ShareRequest shareRequest
    );

    @POST("user/{uid}/share/{friend_id}/profile/fullname")
    Observable<ShareResponse> shareName(
            @Path("uid") String userId,
            @Path("friend_id") long friendId,
            @Body ShareRequest shareRequest
    );

    @POST("user/{uid}/share/{friend_id}/profile/picture")
    Observable<ShareResponse> sharePicture(
            @Path("uid") String userId,
            @Path("friend_id") long friendId,
            @Body ShareRequest shareRequest
    );


    /**
     * Unshare calls send no body; the path alone names what is withdrawn.
     */
    @DELETE("user/{uid}/share/{friend_id}/channels/{channel_id}")
    Observable<ShareResponse> unshareChannel(
            @Path("uid") String userId,
            @Path("friend_id") long friendId,
            @Path("channel_id") long channelId
    );

    @DELETE("user/{uid}/share/{friend_id}/profile/fullname")
    Observable<ShareResponse> unshareName(
            @Path("uid") String userId,
            @Path("friend_id") long friendId
    );

    @DELETE("user/{uid}/share/{friend_id}/profile/picture")
    Observable<ShareResponse> unsharePicture(
            @Path("uid") String userId,
            @Path("friend_id") long friendId
    );

    @GET("user/{uid}/share/{friend_id}")
    Observable<SharedDataResponse> getSharedData(
            @Path("uid") String userId,
            @Path("friend_id") long friendId
    );
}
