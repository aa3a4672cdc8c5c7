/*
 * Translates domain enums into the string constants the billing client API expects.
 */
package com.allelor.data.purchase.mappers;

import com.android.billingclient.api.BillingClient;
import com.allelor.entities.billing.FeatureType;
import com.allelor.entities.billing.ProductItemType;

public class MapperUtil {

    private MapperUtil() { }

    public static String toSkuFeatureType(FeatureType featureType) {
        // Only SUBSCRIPTIONS maps to itself; every other FeatureType value, null included, becomes
        // SUBSCRIPTIONS_UPDATE.
        return featureType == FeatureType.SUBSCRIPTIONS
                ? BillingClient.FeatureType.SUBSCRIPTIONS
                : BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE;
    }

    public static String toSkuType(ProductItemType type) {
        // Only MANAGED_PRODUCT becomes INAPP; any other value, including null, is treated as a
        // subscription type.
        return type == ProductItemType.MANAGED_PRODUCT
                ? BillingClient.SkuType.INAPP
                : BillingClient.SkuType.SUBS;
    }
}
