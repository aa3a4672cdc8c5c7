/*
 * Presenter for the expanded stats dialog. It reads the product type and id from its bound view,
 * runs a purchase use case for that product and asks the view to close. The view field and the
 * subscriptions collection come from AbstractPresenter. bind must run before onBuyTapped or setup,
 * and the bound view must implement ExpandedViewContract or view() throws ClassCastException.
 */
package com.allelor.pl.features.widgets.stats;

import android.support.annotation.NonNull;

import com.allelor.clean.injection.PurchasesInjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.stats.ExpandedPresenterContract;
import com.allelor.clean.presentation.widgets.stats.ExpandedViewContract;
import com.allelor.usecase.billing.PurchaseProductUsecase;

public class ExpandedPresenter extends AbstractPresenter implements ExpandedPresenterContract {

    private static final String TAG = "com.allelor.pl.features.widgets.stats.ExpandedPresenter";

    private final PurchasesInjectionFactory purchasesInjectionFactory;

    public ExpandedPresenter(PurchasesInjectionFactory purchasesInjectionFactory) {
        this.purchasesInjectionFactory = purchasesInjectionFactory;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        super.stop();
    }

    public void onBuyTapped() {
        PurchaseProductUsecase purchaseProductUsecase = purchasesInjectionFactory
                .providePurchaseProductUsecase(view().getProductItemType(), view().getProductItemId());

        // The subscription is kept in subscriptions. The view is asked to close right after
        // subscribing, without waiting for the purchase result, while an error closes it at once
        // through dismiss.
        subscriptions.add(
                purchaseProductUsecase.execute().subscribe(this::handlePurchaseSuccess, this::handlePurchaseError)
        );
        view().postDismiss();
    }

    private void handlePurchaseError(Throwable throwable) {
        view().dismiss();
    }

    private void handlePurchaseSuccess(boolean result) {

    }

    public ExpandedViewContract view() {
        return (ExpandedViewContract) view;
    }

    @Override
    public void setup() {
        view().setup();
    }
}
