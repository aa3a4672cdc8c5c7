/*
 * Retrofit endpoints for creating accounts with basic or social details and for autolink. Each is
 * a POST whose body object is serialized by the configured converter and sent on subscription.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.response.AutoLinkResponse;
import com.allelor.dl.connection.server.model.response.RegisterResponse;
import com.allelor.pl.features.register.model.entities.AutolinkRequest;
import com.allelor.pl.features.register.model.entities.BasicRegisterDetail;
import com.allelor.pl.features.register.model.entities.SocialRegisterDetail;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterApi {
    @POST("register/basic")
    Observable<RegisterResponse> registerBasic(@Body BasicRegisterDetail basicRegisterDetail);

    @POST("register/social")
    Observable<RegisterResponse> registerSocial(@Body SocialRegisterDetail socialRegisterDetail);

    /**
     * Unlike the two register calls, it answers with AutoLinkResponse rather than
     * RegisterResponse.
     */
    @POST("autolink")
    Observable<AutoLinkResponse> autoLink(@Body AutolinkRequest autolinkRequest);
}
