/*
 * Retrofit endpoints to send contact data to a friend and to cancel a send. A send is addressed by
 * uid and numeric friend id, with the payload in the body; a delete is addressed by uid and the
 * order token alone.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.request.SendContactRequest;
import com.allelor.dl.connection.server.model.response.DeleteSendContactResponse;
import com.allelor.dl.connection.server.model.response.SendContactResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface SendContactApi {
    @POST("user/{uid}/send-contact/{friend_id}")
    Observable<SendContactResponse> sendContact(
            @Path("uid") String userId, @Path("friend_id") long friendId, @Body SendContactRequest request);

    @DELETE("user/{uid}/send-contact/order/{order_token}")
    Observable<DeleteSendContactResponse> deleteSendContact(
            @Path("uid") String userId, @Path("order_token") String orderToken);
}
