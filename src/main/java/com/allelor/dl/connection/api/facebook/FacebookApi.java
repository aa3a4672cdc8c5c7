/*
 * Retrofit interface for Graph API requests, each returned as an RxJava Observable. Paths are
 * relative to the base URL, and ApiManager adds the access token as a query parameter.
 */
package com.allelor.dl.connection.api.facebook;

import com.allelor.dl.connection.api.facebook.model.FacebookFriendsResponse;
import com.allelor.dl.connection.api.facebook.model.FacebookPictureResponse;
import com.allelor.dl.connection.server.model.response.FacebookNodeResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface FacebookApi {

    @GET("me/friends")
    Observable<FacebookFriendsResponse> getFriends();

    @GET("{user-id}/albums")
    Observable<FacebookNodeResponse> getAlbums(@Path("user-id") String fbId);

    @GET("{album-id}/photos")
    Observable<FacebookNodeResponse> getAlbumPictures(@Path("album-id") String id);

    /**
     * redirect=false makes the Graph API answer with JSON describing the picture, not the image
     * itself.
     */
    @GET("{picture-id}/picture?type=normal&redirect=false")
    Observable<FacebookPictureResponse> getPicture(@Path("picture-id") String id);

    @GET("me?fields=name,email")
    Observable<FacebookUserProfileResponse> getMyProfile();
}
