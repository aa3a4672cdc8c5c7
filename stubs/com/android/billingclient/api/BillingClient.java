// Stand-in for com.android.billingclient.api.BillingClient (Play Billing, not served): answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** Purchases every new client reports; empty (unpaid) unless a test sets it. */
    private static List<Purchase> testPurchases = Collections.emptyList();

    /** Test hook only: makes queryPurchases report these purchases, each for its type. */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases;
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder();
    }

    public static class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
    }

    public int isFeatureSupported(String feature) {
        return BillingResponse.OK;
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) list.add(new SkuDetails(sku, skuType));
        listener.onSkuDetailsResponse(new SkuDetails.SkuDetailsResult(list, BillingResponse.OK));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : testPurchases) if (p.skuType.equals(skuType)) list.add(p);
        return new Purchase.PurchasesResult(BillingResponse.OK, list);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingResponse.BILLING_UNAVAILABLE;
    }
}
