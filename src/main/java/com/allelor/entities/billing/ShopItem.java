/*
 * Immutable snapshot of one shop entry, as public final fields. It combines the billing id and
 * product kind with display title, description and price text, the purchased and available flags,
 * and the shop category.
 */
package com.allelor.entities.billing;

/**
 * Containing data for current product item that shows on UI
 */
public class ShopItem {
    public final String itemId;
    public final ProductItemType productItemType;
    public final String title;
    public final String description;
    public final boolean isPurchased;
    public final String price;
    public final boolean isAvailable;
    public final ShopItemType shopItemType;


    /**
     * The parameter order puts isAvailable before price, while the fields declare price first, so
     * positional callers must follow this signature.
     */
    public ShopItem(String itemId, ProductItemType productItemType, String title, String description,
                    boolean isPurchased, boolean isAvailable, String price, ShopItemType shopItemType) {
        this.itemId = itemId;
        this.productItemType = productItemType;
        this.title = title;
        this.description = description;
        this.isPurchased = isPurchased;
        this.price = price;
        this.isAvailable = isAvailable;
        this.shopItemType = shopItemType;
    }
}
