/*
 * Purchase event that records the product id, the shop action and the time since install. It
 * reports them under three fixed keys in a new map on each getData call.
 */
package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class PurchaseProductEvent implements AnalyticsEvent {

    private static final String PURCHASED_ITEM_ID = "PURCHASED_ITEM_ID";
    private static final String PURCHASED_ITEM_TIME_SECONDS = "PURCHASED_ITEM_TIME_SECONDS";
    private static final String PURCHASED_ACTION = "PURCHASED_ACTION";

    private final String productID;
    private final String shopAction;
    private final long timeFromInstall;

    public PurchaseProductEvent(String productID, String shopAction, long timeFromInstall) {
        this.productID = productID;
        this.shopAction = shopAction;
        this.timeFromInstall = timeFromInstall;
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.PURCHASE_EVENT.name();
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> map = new HashMap<>();
        map.put(PURCHASED_ITEM_ID, productID);
        // The time is put in unchanged, with no conversion, so the caller must already supply
        // seconds to match the key name. This differs from AppLaunchEvent, which converts
        // milliseconds itself.
        map.put(PURCHASED_ITEM_TIME_SECONDS, timeFromInstall);
        map.put(PURCHASED_ACTION, shopAction);
        return map;
    }
}
