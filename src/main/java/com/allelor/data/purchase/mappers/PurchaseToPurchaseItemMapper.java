/*
 * Converts the client's purchase list into domain PurchaseItems, keeping the input order and each
 * SKU; an empty list yields an empty list.
 */
package com.allelor.data.purchase.mappers;

import com.android.billingclient.api.Purchase;
import com.allelor.entities.billing.PurchaseItem;
import com.allelor.entities.billing.PurchaseState;

import java.util.LinkedList;
import java.util.List;

import rx.functions.Func1;

public class PurchaseToPurchaseItemMapper implements Func1<List<Purchase>, List<PurchaseItem>> {
    @Override
    public List<PurchaseItem> call(List<Purchase> purchases) {
        List<PurchaseItem> purchaseItems = new LinkedList<>();
        for (Purchase purchase : purchases) {
            purchaseItems.add(
                    new PurchaseItem(
                            purchase.getSku(),
                            toPurchaseState(purchase.getPurchaseState())));
        }
        return purchaseItems;
    }

    private static PurchaseState toPurchaseState(int state) {
        // 0 becomes PURCHASED and 1 becomes CANCELLED; every other value, such as 2, becomes
        // REFUNDED.
        return state == 0 ? PurchaseState.PURCHASED : state == 1 ? PurchaseState.CANCELLED : PurchaseState.REFUNDED;
    }
}
