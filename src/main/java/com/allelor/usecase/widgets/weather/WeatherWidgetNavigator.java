package com.allelor.usecase.widgets.weather;

import com.allelor.entities.billing.ProductItemType;

import rx.Observable;

public interface WeatherWidgetNavigator {

    Observable<Boolean> openPreviewExpandedWeatherDialog(ProductItemType productItemType, String itemId, String price);

    Observable<Boolean> openNetworkSettings();

    Observable<Boolean> openLocationSettings();
}
