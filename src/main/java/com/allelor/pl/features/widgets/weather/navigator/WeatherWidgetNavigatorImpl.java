/*
 * Adapts the use-case navigator interface to an Android activity. Each of the three methods
 * forwards its arguments, plus the activity given at construction, to the matching static
 * NavigatorViews call and returns that call's Observable<Boolean> unchanged.
 */
package com.allelor.pl.features.widgets.weather.navigator;

import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.navigator.NavigatorViews;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.usecase.widgets.weather.WeatherWidgetNavigator;

import rx.Observable;

public class WeatherWidgetNavigatorImpl implements WeatherWidgetNavigator {

    /**
     * Held for the navigator's whole life and passed to every NavigatorViews call.
     */
    private final AppCompatActivity activity;

    public WeatherWidgetNavigatorImpl(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> openPreviewExpandedWeatherDialog(ProductItemType productItemType, String itemId, String price) {
        return NavigatorViews.openPreviewExpandedWeatherDialog(activity, productItemType, itemId, price);
    }

    @Override
    public Observable<Boolean> openNetworkSettings() {
        return NavigatorViews.openNetworkSettings(activity);
    }

    @Override
    public Observable<Boolean> openLocationSettings() {
        return NavigatorViews.openLocationSettings(activity);
    }
}
