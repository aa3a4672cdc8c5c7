/*
 * Retrofit endpoints that list, fetch and delete a user's relations. The single-relation GET and
 * the DELETE share user/{uid}/relations/{friend_id}, and the numeric friend id is written into the
 * path as decimal text.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.response.RelationDeleteResponse;
import com.allelor.dl.connection.server.model.response.RelationResponse;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface RelationApi {

    @GET("user/{uid}/relations")
    Observable<List<RelationResponse>> getAllRelations(
            @Path("uid") String userId
    );

    @GET("user/{uid}/relations/{friend_id}")
    Observable<RelationResponse> getRelation(
            @Path("uid") String userId,
            @Path("friend_id") long friendId
    );

    @DELETE("user/{uid}/relations/{friend_id}")
    Observable<RelationDeleteResponse> deleteRelation(
            @Path("uid") String userId,
            @Path("friend_id") long friendId
    );
}
