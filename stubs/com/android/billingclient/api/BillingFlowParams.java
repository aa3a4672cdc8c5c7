// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing, not served).
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setType(String type) { return this; }
        public Builder setSku(String sku) { return this; }
        public BillingFlowParams build() { return new BillingFlowParams(); }
    }
}
