/*
 * Wraps BillingClient setup in an Observable that builds a new client for each subscriber and
 * starts its connection. It emits the client once setup reports OK. The same builder wires the
 * client's purchase listener to the caller's purchaseSubject, so purchases made through any client
 * produced here reach one shared stream.
 */
package com.allelor.data.purchase.observables;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.allelor.data.purchase.handler.ClientResponseWrapper;
import com.allelor.entities.billing.exceptions.ServiceDisconnectedException;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public class BillingClientObservable {

    private static final String TAG = "BillingClientObservable";

    private BillingClientObservable() { }

    public static Observable<BillingClient> create(
            final Activity activity,
            final BehaviorSubject<List<Purchase>> purchaseSubject) {
        // LATEST keeps only the newest undelivered item when the subscriber has not yet requested
        // one.
        return Observable.<BillingClient>create(emitter -> {
            final BillingClient billingClient = BillingClient.newBuilder(activity)
                    .setListener((responseCode, purchases) -> {
                        Log.d(TAG, "onPurchasesUpdated: " + responseCode + ", " + purchases);
                        ClientResponseWrapper responseWrapper = new ClientResponseWrapper(responseCode);
                        if (responseWrapper.isSuccess()) {
                            purchaseSubject.onNext(purchases);
                        } else {
                            purchaseSubject.onError(responseWrapper.provideException());
                        }
                    })
                    .build();

            // Setup is asynchronous: the subscriber receives nothing until onBillingSetupFinished.
            // That callback emits the client and completes on OK, and errors with the mapped
            // exception on any other code.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(int responseCode) {
                    Log.d(TAG, "onBillingSetupFinished: " + responseCode);
                    ClientResponseWrapper clientResponseWrapper = new ClientResponseWrapper(
                            responseCode);
                    if (clientResponseWrapper.isSuccess()) {
                        emitter.onNext(billingClient);
                        emitter.onCompleted();
                    } else {
                        emitter.onError(clientResponseWrapper.provideException());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "onBillingServiceDisconnected: ");
                    // A lost connection is reported to this subscriber as
                    // ServiceDisconnectedException; a new subscription builds and connects a new
                    // client.
                    emitter.onError(new ServiceDisconnectedException());
                }
            });
        }, Emitter.BackpressureMode.LATEST);
    }
}
