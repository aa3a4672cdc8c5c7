// Stand-in for com.android.billingclient.api.Purchase (Play Billing, not served).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final int purchaseState;
    final String skuType;

    /** An in-app (managed) product's purchase. */
    public Purchase(String sku, int purchaseState) {
        this(sku, purchaseState, BillingClient.SkuType.INAPP);
    }

    /** A purchase of the given BillingClient.SkuType. */
    public Purchase(String sku, int purchaseState, String skuType) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.skuType = skuType;
    }

    public String getSku() { return sku; }
    public int getPurchaseState() { return purchaseState; }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> list;

        PurchasesResult(int responseCode, List<Purchase> list) {
            this.responseCode = responseCode;
            this.list = list;
        }

        public int getResponseCode() { return responseCode; }
        public List<Purchase> getPurchasesList() { return list; }
    }
}
