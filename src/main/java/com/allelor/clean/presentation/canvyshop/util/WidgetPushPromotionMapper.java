/*
 * Maps a push page name to the product id of the widget it promotes, matching ShopPromoteType
 * constant names case-insensitively; the returned ids are the same itemId strings that
 * ShopItemMapper switches on.
 */
package com.allelor.clean.presentation.canvyshop.util;

import android.support.annotation.Nullable;

import com.allelor.entities.billing.ShopPromoteType;

public class WidgetPushPromotionMapper
{
    @Nullable
    public static String getProductType( String pageName )
    {
        if( pageName.equalsIgnoreCase( ShopPromoteType.shop_interactivity.name() ) )
        {
            return "interactivity_score_widget";
        }
        else if( pageName.equalsIgnoreCase( ShopPromoteType.shop_efficiency.name() ) )
        {
            return "effectiveness_score_widget";
        }
        else if( pageName.equalsIgnoreCase( ShopPromoteType.shop_weather.name() ) )
        {
            return "weather_widget";
        }
        else if( pageName.equalsIgnoreCase( ShopPromoteType.shop_theme.name() ) )
        {
            return "theme_widget";
        }
        // Unmatched page names yield null, so callers must check before using the id.
        return null;
    }
}
