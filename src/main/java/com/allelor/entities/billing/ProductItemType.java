package com.allelor.entities.billing;

/**
 * Items we support for buying
 */
public enum ProductItemType {
    /**
     * These are billing kinds, separate from the ShopItemType grouping on ShopItem.
     */
    MANAGED_PRODUCT, SUBSCRIPTION
}
