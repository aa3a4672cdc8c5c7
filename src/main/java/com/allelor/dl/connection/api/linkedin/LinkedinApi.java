package com.allelor.dl.connection.api.linkedin;

import com.allelor.dl.connection.api.linkedin.model.LinkedinUserResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface LinkedinApi {

  /**
   * Relative path under LINKEDIN_API_BASE_URL; format=json requests a JSON body.
   */
  @GET("people/~:(firstName,lastName,picture-urls::(original))?format=json")
  Observable<LinkedinUserResponse> getCurrentUser();
}
