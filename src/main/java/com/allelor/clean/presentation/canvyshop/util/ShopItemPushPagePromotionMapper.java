/*
 * Maps a promotion string from a push page to the ShopItemType whose shop section it names,
 * comparing case-insensitively against ShopPromoteType constant names.
 */
package com.allelor.clean.presentation.canvyshop.util;

import android.support.annotation.Nullable;

import com.allelor.entities.billing.ShopItemType;
import com.allelor.entities.billing.ShopPromoteType;

public class ShopItemPushPagePromotionMapper
{
    @Nullable
    public static ShopItemType getShopItemType( String shopPromoteType )
    {
        if( shopPromoteType.equalsIgnoreCase( ShopPromoteType.shop_subscriptions.name() ) )
        {
            return ShopItemType.SUBSCRIPTION;
        }
        else if( shopPromoteType.equalsIgnoreCase( ShopPromoteType.shop_header_customization.name() ) )
        {
            return ShopItemType.CUSTOMIZATION;
        }
        else if( shopPromoteType.equalsIgnoreCase( ShopPromoteType.shop_insight.name() ) )
        {
            return ShopItemType.INSIGHT;
        }
        // Any other string, including other ShopPromoteType names, yields null; a null argument
        // throws instead, because equalsIgnoreCase is called on it.
        return null;
    }
}
