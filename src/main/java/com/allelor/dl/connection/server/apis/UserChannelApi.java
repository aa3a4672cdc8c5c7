/*
 * Retrofit endpoints for a user's own channels: list, add, update and remove, all under
 * user/{uid}/channels. Adding posts to the collection path, and updating also uses POST but on the
 * channel's own path, so the {channelId} segment is what tells the two apart.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.request.AddChannelRequest;
import com.allelor.dl.connection.server.model.request.UpdateChannelRequest;
import com.allelor.dl.connection.server.model.response.AddChannelResponse;
import com.allelor.dl.connection.server.model.response.ChannelItemResponse;
import com.allelor.dl.connection.server.model.response.RemoveChannelResponse;
import com.allelor.dl.connection.server.model.response.UpdateChannelResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface UserChannelApi {

    @GET("user/{uid}/channels")
    Observable<List<ChannelItemResponse>> getChannels(
            @Path("uid") String userID
    );

    @POST("user/{uid}/channels")
    Observable<AddChannelResponse> addChannel(
            @Path("uid") String userID,
            @Body AddChannelRequest request
    );

    @POST("user/{uid}/channels/{channelId}")
    Observable<UpdateChannelResponse> updateChannel(
            @Path("uid") String userID, @Path("channelId") long channelId,
            @Body UpdateChannelRequest request
    );

    /**
     * Removal needs only the user id and the numeric channel id, with no body.
     */
    @DELETE("user/{uid}/channels/{channelId}")
    Observable<RemoveChannelResponse> removeChannel(
            @Path("uid") String userID, @Path("channelId") long channelId);

}
