// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing, not served).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() { return sku; }
    public String getType() { return type; }
    public String getTitle() { return sku; }
    public String getDescription() { return sku; }
    public String getPrice() { return "-"; }
    public String getPriceCurrencyCode() { return "EUR"; }

    public static class SkuDetailsResult {
        private final List<SkuDetails> list;
        private final int responseCode;

        SkuDetailsResult(List<SkuDetails> list, int responseCode) {
            this.list = list;
            this.responseCode = responseCode;
        }

        public int getResponseCode() { return responseCode; }
        public List<SkuDetails> getSkuDetailsList() { return list; }
    }
}
