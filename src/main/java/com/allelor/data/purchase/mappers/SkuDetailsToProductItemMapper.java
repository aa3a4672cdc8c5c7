/*
 * Converts the client's SKU details into domain ProductItems in input order. It copies id, title,
 * description, price and currency code, and derives the item type from the SKU's type string.
 */
package com.allelor.data.purchase.mappers;

import com.android.billingclient.api.SkuDetails;
import com.allelor.entities.billing.ProductItem;
import com.allelor.entities.billing.ProductItemType;

import java.util.LinkedList;
import java.util.List;

import rx.functions.Func1;

public class SkuDetailsToProductItemMapper implements Func1<List<SkuDetails>, List<ProductItem>> {
    @Override
    public List<ProductItem> call(List<SkuDetails> skuDetailsList) {
        List<ProductItem> productItemList = new LinkedList<>();
        for (SkuDetails skuDetails : skuDetailsList) {
            productItemList.add(
                    new ProductItem(
                            skuDetails.getSku(),
                            toProductItemType(skuDetails.getType()),
                            skuDetails.getTitle(),
                            skuDetails.getDescription(),
                            skuDetails.getPrice(),
                            skuDetails.getPriceCurrencyCode()));
        }
        return productItemList;
    }

    private static ProductItemType toProductItemType(String type) {
        // The type string is matched literally: "inapp" gives MANAGED_PRODUCT, "subs" gives
        // SUBSCRIPTION, and any other string also gives MANAGED_PRODUCT. A null type throws
        // NullPointerException, as a switch on a null String does.
        switch (type) {
            case "inapp":
                return ProductItemType.MANAGED_PRODUCT;
            case "subs":
                return ProductItemType.SUBSCRIPTION;
            default:
                return ProductItemType.MANAGED_PRODUCT;
        }
    }
}
