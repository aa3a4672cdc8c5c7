/*
 * Groups shop items into subscription, customization and insight categories.
 */
package com.allelor.entities.billing;

public enum ShopItemType {
    SUBSCRIPTION, CUSTOMIZATION, INSIGHT
}
