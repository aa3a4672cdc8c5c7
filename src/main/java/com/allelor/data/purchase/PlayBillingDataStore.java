/*
 * Implements the billing repository on top of the Play Billing client by turning each client call
 * into an RxJava Observable. Every public query flat-maps clientObservable. Each subscription
 * therefore connects a fresh BillingClient, runs one call on it, and turns the response code into
 * a value or a typed exception through ClientResponseWrapper. It then ends that client's
 * connection when the inner stream is unsubscribed. Purchase updates pushed by those clients flow
 * into the shared purchaseSubject, which listenPurchases exposes as PurchaseItem lists.
 */
package com.allelor.data.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.allelor.data.purchase.handler.ClientResponseWrapper;
import com.allelor.data.purchase.mappers.MapperUtil;
import com.allelor.data.purchase.mappers.PurchaseToPurchaseItemMapper;
import com.allelor.data.purchase.mappers.SkuDetailsToProductItemMapper;
import com.allelor.data.purchase.observables.BillingClientObservable;
import com.allelor.entities.billing.FeatureType;
import com.allelor.entities.billing.ProductItem;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.billing.PurchaseItem;
import com.allelor.usecase.billing.BillingRepository;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class PlayBillingDataStore implements BillingRepository {

    private static final String TAG = "PlayBillingDataStore";
    /**
     * Used both to build each BillingClient and as the host passed to launchBillingFlow, so the
     * purchase screen opens over this activity.
     */
    final Activity activity;

    /**
     * Shared with every client built by clientObservable, since each one's listener pushes into
     * it. As a BehaviorSubject it replays the most recent purchase list to each new subscriber.
     */
    private BehaviorSubject<List<Purchase>> purchaseSubject;
    /**
     * Cold stream: nothing connects until a method's result is subscribed, and each subscription
     * builds and connects its own client.
     */
    private Observable<BillingClient> clientObservable;

    public PlayBillingDataStore(Activity activity) {
        this.activity = activity;

        // The subject must exist before the client observable is created, because the client
        // listener captures it.
        purchaseSubject = BehaviorSubject.create();
        clientObservable = BillingClientObservable.create(activity, purchaseSubject);
    }

    @Override
    public Observable<Boolean> isFeatureAvailable(final FeatureType featureType) {
        Log.d(TAG, "isFeatureAvailable: " + featureType);
        return clientObservable.flatMap(new Func1<BillingClient, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final BillingClient client) {
                return Observable.<Boolean>create(subscriber -> {
                    int featureSupportResponseCode = client.isFeatureSupported(
                            MapperUtil.toSkuFeatureType(featureType));
                    ClientResponseWrapper clientResponseWrapper = new ClientResponseWrapper(featureSupportResponseCode);
                    // Three outcomes: OK emits true, FEATURE_NOT_SUPPORTED emits false instead of
                    // failing, and any other code errors. For example -2 yields false, while
                    // SERVICE_UNAVAILABLE yields ServiceUnavailableException.
                    if (clientResponseWrapper.isSuccess()) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else if (featureSupportResponseCode == ClientResponseWrapper.FEATURE_NOT_SUPPORTED) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(clientResponseWrapper.provideException());
                    }
                }).doOnUnsubscribe(client::endConnection);
            }
        });
    }

    @Override
    public Observable<List<ProductItem>> findProducts(
            final ProductItemType productItemType,
            final List<String> productIds) {
        Log.d(TAG, "findProducts: " + productItemType + ", " + productIds);
        Observable<List<SkuDetails>> skuDetailsObservable = clientObservable.flatMap(new Func1<BillingClient, Observable<List<SkuDetails>>>() {
            @Override
            public Observable<List<SkuDetails>> call(final BillingClient client) {
                // querySkuDetailsAsync answers through a callback, so the list is emitted from
                // that callback rather than when the subscriber attaches.
                return Observable.<List<SkuDetails>>create(subscriber -> client.querySkuDetailsAsync(
                        MapperUtil.toSkuType(productItemType),
                        productIds,
                        skuQueryRespone -> {
                            ClientResponseWrapper clientResponseWrapper = new ClientResponseWrapper(
                                    skuQueryRespone.getResponseCode());
                            if (clientResponseWrapper.isSuccess()) {
                                subscriber.onNext(skuQueryRespone.getSkuDetailsList());
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(clientResponseWrapper.provideException());
                            }
                        }
                )).doOnUnsubscribe(client::endConnection);
            }
        });
        // SKU details become ProductItems only after a successful query; an error reaches the
        // subscriber without passing through the mapper.
        return skuDetailsObservable.map(new SkuDetailsToProductItemMapper());
    }

    @Override
    public Observable<List<PurchaseItem>> findPurchases(final ProductItemType productItemType) {
        Log.d(TAG, "findPurchases: " + productItemType);
        return clientObservable.flatMap(new Func1<BillingClient, Observable<List<Purchase>>>() {
            @Override
            public Observable<List<Purchase>> call(final BillingClient client) {
                return Observable.<List<Purchase>>create(subscriber -> {
                    // queryPurchases returns synchronously, so the result code and purchase list
                    // are read directly inside the subscribe call.
                    Purchase.PurchasesResult purchasesResult = client.queryPurchases(
                            MapperUtil.toSkuType(productItemType));
                    ClientResponseWrapper clientResponseWrapper = new ClientResponseWrapper(
                            purchasesResult.getResponseCode());
                    if (clientResponseWrapper.isSuccess()) {
                        subscriber.onNext(purchasesResult.getPurchasesList());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(clientResponseWrapper.provideException());
                    }
                }).doOnUnsubscribe(client::endConnection);
            }
        }).map(new PurchaseToPurchaseItemMapper());
    }

    @Override
    public Observable<Boolean> purchaseProduct(
            final ProductItemType productItemType,
            final String productId) {
        Log.d(TAG, "purchaseProduct: " + productItemType + ", " + productId);
        return clientObservable.flatMap(new Func1<BillingClient, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final BillingClient client) {
                return Observable.<Boolean>create(subscriber -> {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setType(MapperUtil.toSkuType(productItemType))
                            .setSku(productId)
                            .build();
                    // Emits true as soon as the purchase screen has been launched, not when the
                    // purchase ends. The outcome arrives later through the client listener into
                    // purchaseSubject, so callers watch listenPurchases for it. A failed launch,
                    // such as ITEM_ALREADY_OWNED, errors with the matching exception.
                    int launchPurchaseResponse = client.launchBillingFlow(activity, flowParams);
                    ClientResponseWrapper clientResponseWrapper = new ClientResponseWrapper(
                            launchPurchaseResponse);
                    if (clientResponseWrapper.isSuccess()) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(clientResponseWrapper.provideException());
                    }
                }).doOnUnsubscribe(client::endConnection);
            }
        });
    }

    @Override
    public Observable<List<PurchaseItem>> listenPurchases() {
        // Emits the last known purchase list at once if one exists, then each later update. An
        // error sent to the subject by the listener ends this stream for every subscriber.
        return purchaseSubject
                .map(new PurchaseToPurchaseItemMapper());
    }
}
