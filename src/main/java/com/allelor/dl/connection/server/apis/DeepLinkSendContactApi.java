/*
 * Retrofit endpoints for deep-link contact orders. A user creates an order under their uid, and
 * anyone holding the order token reads or deletes it under the guest path, with no uid.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.request.SendContactRequest;
import com.allelor.dl.connection.server.model.response.AddDeepLinkSendContactResponse;
import com.allelor.dl.connection.server.model.response.DeepLinkSendContactResponse;
import com.allelor.dl.connection.server.model.response.DeleteDeepLinkSendContactResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface DeepLinkSendContactApi {
    @GET("guest/send-contact/deep-link/order/{order_token}")
    Observable<DeepLinkSendContactResponse> getSendContact(@Path("order_token") String orderToken);

    @POST("user/{uid}/send-contact/deep-link")
    Observable<AddDeepLinkSendContactResponse> addSendContact(
            @Path("uid") String userId, @Body SendContactRequest request);

    /**
     * Uses the same path as the GET; only the HTTP method separates reading from deleting.
     */
    @DELETE("guest/send-contact/deep-link/order/{order_token}")
    Observable<DeleteDeepLinkSendContactResponse> deleteSendContact(
            @Path("order_token") String orderToken);
}
