package com.allelor.usecase.billing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.allelor.clean.injection.PurchasesInjectionFactory;
import com.allelor.data.purchase.PlayBillingDataStore;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.entities.billing.ShopItem;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class ShopPurchaseRulesTest {

    @After
    public void unpaid() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    private Map<String, Boolean> purchasedById(Purchase... purchases) throws InterruptedException {
        BillingClient.setTestPurchases(java.util.Arrays.asList(purchases));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SharedPlayBillingRepository.init(new PlayBillingDataStore(activity));
        TestSubscriber<List<ShopItem>> items = new TestSubscriber<>();
        PurchasesInjectionFactory.provideReadShopItemsUsecase(activity).execute().subscribe(items);
        for (int i = 0; i < 250 && items.getOnNextEvents().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Map<String, Boolean> result = new TreeMap<>();
        for (ShopItem item : items.getOnNextEvents().get(0)) result.put(item.itemId, item.isPurchased);
        return result;
    }

    /** Unpaid nothing is bought; lifetime premium buys everything. */
    @Test
    public void lifetimePremiumUnlocksEverything() throws Exception {
        assertEquals(Collections.emptyList(), bought(purchasedById()));
        assertEquals(9, bought(purchasedById(new Purchase(Products.MANAGED_PREMIUM_LIFETIME, 0))).size());
    }

    /** Any subscription record, even cancelled, counts for the subscriptions; a refunded widget does not count. */
    @Test
    public void subscriptionRecordCountsForSubscriptionsOnly() throws Exception {
        List<String> bought = bought(purchasedById(new Purchase(Products.SUBS_PREMIUM_3_MONTH, 1, BillingClient.SkuType.SUBS),
                new Purchase(Products.WIDGET_WEATHER, 2)));
        assertEquals(java.util.Arrays.asList(Products.SUBS_PREMIUM_3_MONTH, Products.SUBS_PREMIUM_1_MONTH,
                Products.SUBS_PREMIUM_6_MONTH), bought);
    }

    private static List<String> bought(Map<String, Boolean> byId) {
        List<String> ids = new java.util.ArrayList<>();
        for (Map.Entry<String, Boolean> e : byId.entrySet()) if (e.getValue()) ids.add(e.getKey());
        return ids;
    }
}
