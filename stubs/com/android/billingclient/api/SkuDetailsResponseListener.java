// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing, not served).
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(SkuDetails.SkuDetailsResult result);
}
