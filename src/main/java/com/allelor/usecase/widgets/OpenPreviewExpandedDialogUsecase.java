/*
 * Picks the navigator that opens an expanded preview dialog, based on an item id stored
 * beforehand, and returns that navigator's Boolean observable. Callers must call setValues before
 * the observable is built, because the three stored fields are shared state that is read at that
 * point.
 */
package com.allelor.usecase.widgets;

import com.allelor.entities.billing.ProductItemType;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.widgets.theme.ThemeWidgetNavigator;
import com.allelor.usecase.widgets.weather.WeatherWidgetNavigator;

import rx.Observable;

/**
 * Opens the expanded preview dialog of the widget with the given item id.
 */
public class OpenPreviewExpandedDialogUsecase extends Usecase<Boolean> {
  private final StatsWidgetNavigator statsWidgetNavigator;
  private final WeatherWidgetNavigator weatherWidgetNavigator;
  private final ThemeWidgetNavigator themeWidgetNavigator;
  /**
   * Set only through setValues. A null or empty id makes createObservable return an empty
   * observable.
   */
  private String itemId;
  private ProductItemType productItemType;
  private String price;

  public OpenPreviewExpandedDialogUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      StatsWidgetNavigator statsWidgetNavigator, WeatherWidgetNavigator weatherWidgetNavigator,
      ThemeWidgetNavigator themeWidgetNavigator) {
    super(executeThread, postThread);
    this.statsWidgetNavigator = statsWidgetNavigator;
    this.weatherWidgetNavigator = weatherWidgetNavigator;
    this.themeWidgetNavigator = themeWidgetNavigator;
  }

  /**
   * Returns this so the call can be chained. The values are not checked here.
   */
  public OpenPreviewExpandedDialogUsecase setValues(ProductItemType productItemType, String itemId, String price) {
    this.productItemType = productItemType;
    this.itemId = itemId;
    this.price = price;
    return this;
  }

  @Override protected Observable<Boolean> createObservable() {
    // Checked before the switch, because switching on a null string throws NullPointerException.
    if (itemId == null || itemId.isEmpty()) {
      return Observable.empty();
    }

    // The id alone chooses the navigator and dialog; type and price pass through unchanged. For
    // example "weather_widget" goes to the weather navigator, and any unlisted id yields an empty
    // observable.
    switch (itemId) {
      case "interactivity_score_widget":
        return statsWidgetNavigator.openPreviewExpandedSocialReciprocityDialog(productItemType, itemId, price);
      case "effectiveness_score_widget":
        return statsWidgetNavigator.openPreviewExpandedEfficacyDialog(productItemType, itemId, price);
      case "weather_widget":
        return weatherWidgetNavigator.openPreviewExpandedWeatherDialog(productItemType, itemId, price);
      case "theme_widget":
        return themeWidgetNavigator.openPreviewExpandedThemeDialog(productItemType, itemId, price);
      default:
        return Observable.empty();
    }
  }
}
