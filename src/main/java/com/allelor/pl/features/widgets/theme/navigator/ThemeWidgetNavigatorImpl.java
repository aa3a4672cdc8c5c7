/*
 * Opens the expanded theme preview dialog for a product, item id and price from the activity given
 * at construction, and returns the Observable of Boolean that NavigatorViews produces.
 */
package com.allelor.pl.features.widgets.theme.navigator;

import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.navigator.NavigatorViews;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.usecase.widgets.theme.ThemeWidgetNavigator;

import rx.Observable;

public class ThemeWidgetNavigatorImpl implements ThemeWidgetNavigator {

    /**
     * Host activity passed on each call, held for this navigator's lifetime.
     */
    private final AppCompatActivity activity;

    public ThemeWidgetNavigatorImpl(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> openPreviewExpandedThemeDialog(ProductItemType productItemType, String itemId, String price) {
        return NavigatorViews.openPreviewThemeDialog(activity, productItemType, itemId, price);
    }
}
