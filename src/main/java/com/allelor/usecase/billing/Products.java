/*
 * Holds the store product identifiers as string constants: one lifetime premium product, the
 * widget products and three premium subscription terms. The private constructor leaves the class
 * as a constant holder only.
 */
package com.allelor.usecase.billing;

import java.util.Arrays;
import java.util.List;

public class Products {

    public static final String MANAGED_PREMIUM_LIFETIME = "premium_user";

    public static final String WIDGET_THEME = "theme_widget";
    public static final String WIDGET_EFFECTIVENESS = "effectiveness_score_widget";
    public static final String WIDGET_INTERACTIVITY = "interactivity_score_widget";
    public static final String WIDGET_COM_STATS = "communication_stats_widget";
    public static final String WIDGET_PICTURE = "picture_widget";
    public static final String WIDGET_WEATHER = "weather_widget";

    public static final String SUBS_PREMIUM_1_MONTH = "premium_subs_1_month";
    public static final String SUBS_PREMIUM_3_MONTH = "premium_subs";
    public static final String SUBS_PREMIUM_6_MONTH = "premium_subs_6_months";

    /**
     * Arrays.asList gives a fixed-size list, so callers that need to add to it must copy it first,
     * as ReadShopItemsUsecase does before appending the premium id.
     */
    public static List<String> getAllWidgetIds() {
        return Arrays.asList(
                Products.WIDGET_PICTURE,
                Products.WIDGET_WEATHER,
                Products.WIDGET_EFFECTIVENESS,
                Products.WIDGET_INTERACTIVITY,
                Products.WIDGET_THEME
        );
    }

    private Products() {
    }
}
