/*
 * Names shop sections and promotions; the constants are lowercase, so name() returns these exact
 * lowercase strings.
 */
package com.allelor.entities.billing;

public enum ShopPromoteType {
    shop_general, shop_subscriptions, shop_interactivity, shop_efficiency, shop_insight, shop_header_customization, shop_theme, shop_weather
}
