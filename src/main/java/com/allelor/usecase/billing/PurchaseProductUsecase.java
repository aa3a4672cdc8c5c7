/*
 * Starts a purchase of one product through the billing repository and fires the purchase analytics
 * event for each result the repository emits. The product type and id are fixed at construction,
 * and the two schedulers are handed to the Usecase base class.
 */
package com.allelor.usecase.billing;

import com.allelor.entities.billing.ProductItemType;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.analytics.AnalyticsEventPurchaseProductUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class PurchaseProductUsecase extends Usecase<Boolean> {

    private final BillingRepository billingRepository;
    private final ProductItemType productItemType;
    private final String productId;
    private final AnalyticsEventPurchaseProductUsecase analyticsEventPurchaseProductUsecase;

    public PurchaseProductUsecase(
            ThreadScheduler observeOn,
            ThreadScheduler subscribeOn,
            ProductItemType productItemType,
            String productId,
            BillingRepository billingRepository,
            AnalyticsEventPurchaseProductUsecase analyticsEventPurchaseProductUsecase
    ) {
        super(observeOn, subscribeOn);
        this.billingRepository = billingRepository;
        this.productItemType = productItemType;
        this.productId = productId;
        this.analyticsEventPurchaseProductUsecase = analyticsEventPurchaseProductUsecase;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // The analytics event runs for every emitted Boolean, true or false, and only after an
        // emission, so an error from the repository skips it.
        return billingRepository
                .purchaseProduct(productItemType, productId)
                .doOnNext(ignored -> analyticsEventPurchaseProductUsecase.execute());
    }
}
