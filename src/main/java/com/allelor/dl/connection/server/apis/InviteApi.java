/*
 * Retrofit endpoints for invitations and user lookup, each returning an Observable that sends the
 * request on subscription. Lookups by username or by contact channels sit at the root without a
 * uid and return lists. Every other call is scoped to user/{uid}/invite and addresses one
 * invitation either by a code in the path or through a request body.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.request.FindUserByUsernameRequest;
import com.allelor.dl.connection.server.model.request.InviteAcceptRequest;
import com.allelor.dl.connection.server.model.request.InviteEncryptRequest;
import com.allelor.dl.connection.server.model.request.InvitePostponeRequest;
import com.allelor.dl.connection.server.model.request.InviteResendRequest;
import com.allelor.dl.connection.server.model.request.InviteSendRequest;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.FindUserByUsernameResponse;
import com.allelor.dl.connection.server.model.response.FindUserForContactResponse;
import com.allelor.dl.connection.server.model.response.InvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteAcceptResponse;
import com.allelor.dl.connection.server.model.response.InviteDismissResponse;
import com.allelor.dl.connection.server.model.response.InviteEncryptResponse;
import com.allelor.dl.connection.server.model.response.InvitePostponeResponse;
import com.allelor.dl.connection.server.model.response.InviteRejectResponse;
import com.allelor.dl.connection.server.model.response.InviteResendResponse;
import com.allelor.dl.connection.server.model.response.InviteSendResponse;
import com.allelor.dl.connection.server.model.response.PersonalInvitationResponse;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface InviteApi {

    /**
     * Root-level POST: the username travels in the body, and the reply is a list rather than a
     * single user.
     */
    @POST("findUserByUsername")
    Observable<List<FindUserByUsernameResponse>> findUserByUsername(
            @Body FindUserByUsernameRequest request);

    /**
     * The external and personal views of the same invitation code are separate GETs that differ
     * only in the last path segment.
     */
    @GET("user/{uid}/invite/code/{code}/external")
    Observable<ExternalInvitationResponse> getExternalInvitation(
            @Path("uid") String userID, @Path("code") String invitationCode);

    /**
     * Lists invites for the user and for the device given as a path segment.
     */
    @GET("user/{uid}/invite/orders/device/{device}")
    Observable<List<InvitationResponse>> findAllInvites(
            @Path("uid") String userID, @Path("device") String device);

    @GET("user/{uid}/invite/code/{code}/personal")
    Observable<PersonalInvitationResponse> getPersonalInvitation(
            @Path("uid") String userID, @Path("code") String invitationCode);

    /**
     * Reject and dismiss are both DELETEs keyed by code but on different paths, so the path is
     * what tells them apart.
     */
    @DELETE("user/{uid}/invite/reject/code/{code}")
    Observable<InviteRejectResponse> inviteReject(
            @Path("uid") String userID, @Path("code") String invitationCode);

    @DELETE("user/{uid}/invite/dismiss/code/{code}")
    Observable<InviteDismissResponse> inviteDismiss(
            @Path("uid") String userID, @Path("code") String invitationCode);

    /**
     * Accept, send, encrypt, resend and postpone are POSTs whose details travel in the request
     * body rather than in the path.
     */
    @POST("user/{uid}/invite/accept")
    Observable<InviteAcceptResponse> inviteAccept(
            @Path("uid") String userID, @Body InviteAcceptRequest request);

    @POST("user/{uid}/invite/send")
    Observable<InviteSendResponse> inviteSend(@Path("uid") String userID,
                                              @Body InviteSendRequest request);

    @POST("user/{uid}/invite/encrypt")
    Observable<InviteEncryptResponse> inviteEncrypt(@Path("uid") String userID,
                                                    @Body InviteEncryptRequest request);

    @POST("user/{uid}/invite/resend")
    Observable<InviteResendResponse> inviteResend(@Path("uid") String userID,
                                                  @Body InviteResendRequest request);

    @POST("user/{uid}/invite/postpone")
    Observable<InvitePostponeResponse> invitePostpone(@Path("uid") String userID,
                                                      @Body InvitePostponeRequest invitePostponeRequest);

    /**
     * Posts the whole list of channel details as the request body, serialized by the configured
     * converter, and gets back a list of matches.
     */
    @POST("findUserForContact")
    Observable<List<FindUserForContactResponse>> findUserForContact(@Body List<ChannelDetail> contactChannels);

}
