package com.allelor.dl.connection.api.instagram;

import com.allelor.dl.connection.api.instagram.model.InstagramUserResponse;
import com.allelor.dl.connection.server.model.response.RecentMediaResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface InstagramApi {

  /**
   * Paths have no leading slash, so Retrofit resolves them under the base URL's "/v1/" segment.
   */
  @GET("users/self/")
  Observable<InstagramUserResponse> getCurrentUser();

  /**
   * A leading slash here would drop "v1/" from the resolved URL.
   */
  @GET("users/self/media/recent/")
  Observable<RecentMediaResponse> getCurrentUserRecentMedia();

}
