/*
 * Abstracts the billing backend as RxJava observables. It checks whether a feature is supported,
 * looks up products of one type by id, starts a purchase, reads existing purchases of a type and
 * listens for purchase updates.
 */
package com.allelor.usecase.billing;

import com.allelor.entities.billing.FeatureType;
import com.allelor.entities.billing.ProductItem;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.billing.PurchaseItem;

import java.util.List;

import rx.Observable;

public interface BillingRepository {

    Observable<Boolean> isFeatureAvailable(FeatureType featureType);

    Observable<List<ProductItem>> findProducts(ProductItemType productType, List<String> productIds);

    Observable<Boolean> purchaseProduct(ProductItemType productType, String productId);

    Observable<List<PurchaseItem>> findPurchases(ProductItemType productItemType);

    Observable<List<PurchaseItem>> listenPurchases();
}
