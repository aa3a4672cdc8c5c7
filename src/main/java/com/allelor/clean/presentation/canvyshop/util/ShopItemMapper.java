/*
 * Translates a shop item's itemId string into presentation details: whether it is highlighted,
 * which ShopItemType group it belongs to, which drawable stands for it, and whether it offers a
 * preview. Each static method switches or compares on itemId on its own, so a new product id has
 * to be added to every method that should know it. itemId must be non-null, since every method
 * dereferences it.
 */
package com.allelor.clean.presentation.canvyshop.util;

import com.allelor.R;
import com.allelor.entities.billing.ShopItem;
import com.allelor.entities.billing.ShopItemType;

public class ShopItemMapper
{
    public static boolean getIsHighlighted( ShopItem shopItem )
    {
        // Only the "premium_user" item is highlighted; every other id returns false.
        return shopItem.itemId.equals( "premium_user" );
    }

    public static ShopItemType getShopItemType( ShopItem shopItem )
    {
        switch( shopItem.itemId )
        {
            case "premium_subs_1_month":
            case "premium_subs":
            case "premium_subs_6_months":
            case "premium_user":
                return ShopItemType.SUBSCRIPTION;

            case "picture_widget":
            case "theme_widget":
                return ShopItemType.CUSTOMIZATION;

            case "weather_widget":
            case "effectiveness_score_widget":
            case "interactivity_score_widget":
                return ShopItemType.INSIGHT;

            // Ids not listed above, such as "communication_stats_widget", fall back to
            // CUSTOMIZATION.
            default:
                return ShopItemType.CUSTOMIZATION;
        }
    }

    public static int getDrawableId( ShopItem shopItem )
    {
        switch( shopItem.itemId )
        {
            case "premium_subs_1_month":
                return R.drawable.ic_shopitem_subscription_1;

            case "premium_subs":
                return R.drawable.ic_shopitem_subscription_3;

            case "premium_subs_6_months":
                return R.drawable.ic_shopitem_subscription_6;

            case "premium_user":
                return R.drawable.ic_shopitem_premium_user;

            case "weather_widget":
                return R.drawable.ic_shopitem_weather_widget;

            case "picture_widget":
                return R.drawable.ic_shopitem_picture_widget;

            case "communication_stats_widget":
                return R.drawable.ic_shopitem_stats_widget;

            case "interactivity_score_widget":
                return R.drawable.ic_shopitem_interactivity;

            case "effectiveness_score_widget":
                return R.drawable.ic_shopitem_effectiveness;

            case "theme_widget":
                return R.drawable.ic_shopitem_theme;

        }
        // Any id without a case above, including unknown ones, yields 0 rather than a drawable
        // resource.
        return 0;
    }

    public static boolean hasPreview( ShopItem shopItem )
    {
        // Only these four widget ids report a preview; the subscriptions and the picture widget do
        // not.
        switch( shopItem.itemId )
        {
            case "interactivity_score_widget":
            case "effectiveness_score_widget":
            case "weather_widget":
            case "theme_widget":
                return true;
        }
        return false;
    }
}
