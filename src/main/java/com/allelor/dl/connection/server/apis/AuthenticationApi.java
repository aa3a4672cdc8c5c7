/*
 * Declares the account and authentication endpoints for Retrofit, which generates the
 * implementation: login, logout, password reset and management, social provider linking and
 * registration-mail handling. Each method returns an RxJava Observable that sends its request when
 * subscribed, so a call nobody subscribes to does nothing and each subscription sends it again.
 * Paths are relative to the Retrofit base URL. Each placeholder takes the matching @Path argument,
 * URL-encoded, and @Body objects are serialized by the converter set on the Retrofit instance.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.request.AddAuthenticationAccountRequest;
import com.allelor.dl.connection.server.model.request.AddPasswordRequest;
import com.allelor.dl.connection.server.model.request.AddRegistrationEmailRequest;
import com.allelor.dl.connection.server.model.request.ChangePasswordRequest;
import com.allelor.dl.connection.server.model.request.Device;
import com.allelor.dl.connection.server.model.request.LogoutRequest;
import com.allelor.dl.connection.server.model.request.ResendRegistrationEmailRequest;
import com.allelor.dl.connection.server.model.request.SocialUserAuth;
import com.allelor.dl.connection.server.model.response.AddPasswordResponse;
import com.allelor.dl.connection.server.model.response.AuthAccountResponse;
import com.allelor.dl.connection.server.model.response.AuthenticationAccountActionResponse;
import com.allelor.dl.connection.server.model.response.ChangePasswordResponse;
import com.allelor.dl.connection.server.model.response.CheckPasswordResponse;
import com.allelor.dl.connection.server.model.response.Login;
import com.allelor.dl.connection.server.model.response.LogoutResponse;
import com.allelor.dl.connection.server.model.response.RegistrationEmailResponse;
import com.allelor.dl.connection.server.model.response.ResetPasswordResponse;
import com.allelor.pl.features.register.model.entities.ResetPasswordRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface AuthenticationApi {

    /**
     * The body carries only a Device; both login calls answer with the same Login type.
     */
    @POST("login/basic")
    Observable<Login> loginBasic(@Body Device device);

    @POST("login/social")
    Observable<Login> loginSocial(@Body SocialUserAuth socialUserAuth);

    @POST("password/reset")
    Observable<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * Logout is scoped to the user id in the path and also sends a LogoutRequest body.
     */
    @POST("user/{uid}/logout")
    Observable<LogoutResponse> logout(@Path("uid") String userid, @Body LogoutRequest logoutRequest);

    /**
     * GET, PUT and DELETE on social/link list, add and remove linked providers; removal names the
     * provider as an extra path segment.
     */
    @GET("user/{uid}/social/link")
    Observable<List<AuthAccountResponse>> accountsStatus(@Path("uid") String userID);

    @PUT("user/{uid}/social/link")
    Observable<AuthenticationAccountActionResponse> addAccount(
            @Path("uid") String userId, @Body AddAuthenticationAccountRequest request);

    /**
     * user/{uid}/password takes three verbs: POST changes, GET checks and PUT adds a password, so
     * the HTTP method alone picks the operation.
     */
    @POST("user/{uid}/password")
    Observable<ChangePasswordResponse> changePassword(@Path("uid") String userID,
                                                      @Body ChangePasswordRequest request);

    @GET("user/{uid}/password")
    Observable<CheckPasswordResponse> checkPassword(@Path("uid") String userID);

    @DELETE("user/{uid}/social/link/providers/{provider}")
    Observable<AuthenticationAccountActionResponse> removeAccount(@Path("uid") String userID,
                                                                  @Path("provider") String provider);

    /**
     * registration-mail follows the same pattern: GET lists, PUT adds, POST resends and DELETE
     * removes one address.
     */
    @GET("user/{uid}/registration-mail")
    Observable<List<RegistrationEmailResponse>> registrationEmails(@Path("uid") String userID);

    @PUT("user/{uid}/password")
    Observable<AddPasswordResponse> addPassword(@Path("uid") String userID,
                                                @Body AddPasswordRequest addPasswordRequest);

    @PUT("user/{uid}/registration-mail")
    Observable<RegistrationEmailResponse> addRegistrationEmail(@Path("uid") String userID,
                                                               @Body AddRegistrationEmailRequest addPasswordRequest);

    @POST("user/{uid}/registration-mail")
    Observable<RegistrationEmailResponse> resendRegistrationEmail(@Path("uid") String userID,
                                                                  @Body ResendRegistrationEmailRequest addPasswordRequest);

    /**
     * The email goes into the path, so Retrofit escapes it as a path segment rather than letting a
     * slash split the path.
     */
    @DELETE("user/{uid}/registration-mail/{email}")
    Observable<RegistrationEmailResponse> deleteRegistrationEmail(@Path("uid") String userID,
                                                                  @Path("email") String email);
}
