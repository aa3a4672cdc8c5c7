/*
 * Immutable display snapshot of one shop item, built by ShopItemConverter. The view holder reads
 * it for drawing, the list fragment uses it for its type filter and purchase count, and the buy
 * and details listeners receive it whole.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.billing.ShopItemType;

public class ShopItemViewModel {

    public final String itemId;
    public final ProductItemType productItemType;
    public final int drawableId;
    public final String title;
    public final String description;
    public final boolean isPurchased;
    public final String price;
    public final boolean isHighlighted;
    public final ShopItemType shopItemType;
    public final boolean hasPreview;

    /**
     * Stores the arguments as given without checks, so null strings pass through; the argument
     * order must match the call in ShopItemConverter.
     */
    public ShopItemViewModel(String itemId, ProductItemType productItemType, int drawableId,
                             String title, String description, boolean isPurchased, String price,
                             boolean isHighlighted, ShopItemType shopItemType, boolean hasPreview) {
        this.itemId = itemId;
        this.productItemType = productItemType;
        this.drawableId = drawableId;
        this.title = title;
        this.description = description;
        this.isPurchased = isPurchased;
        this.price = price;
        this.isHighlighted = isHighlighted;
        this.shopItemType = shopItemType;
        this.hasPreview = hasPreview;
    }
}
