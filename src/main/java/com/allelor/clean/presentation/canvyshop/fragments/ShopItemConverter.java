/*
 * Turns a billing ShopItem into the immutable ShopItemViewModel that the shop list displays. Plain
 * fields are copied directly, and the icon, highlight, shop type and preview flag are derived
 * through ShopItemMapper.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import com.allelor.clean.presentation.canvyshop.util.ShopItemMapper;
import com.allelor.entities.billing.ShopItem;

public class ShopItemConverter {
    private final ShopItem shopItem;

    public ShopItemConverter(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    /**
     * Reads the item's fields at call time, so each call builds a fresh model from their current
     * values.
     */
    public ShopItemViewModel convert() {
        return new ShopItemViewModel(
            shopItem.itemId,
            shopItem.productItemType,
            ShopItemMapper.getDrawableId(shopItem),
            shopItem.title,
            shopItem.description,
            shopItem.isPurchased,
            shopItem.price,
            ShopItemMapper.getIsHighlighted(shopItem),
            ShopItemMapper.getShopItemType(shopItem),
            ShopItemMapper.hasPreview(shopItem)
        );
    }

}
