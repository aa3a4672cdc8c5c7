/*
 * Presenter for the shop screen whose only real work is forwarding sendAnalytics to the injected
 * app-open analytics use case; bind and start only log. The view calls sendAnalytics once from its
 * init, so the event is pushed each time the activity is created.
 */
package com.allelor.clean.presentation.canvyshop;

import android.support.annotation.NonNull;
import android.util.Log;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.usecase.analytics.AnalyticsPushAppOpenEventUsecase;

public class CanvyShopPresenter extends AbstractPresenter implements CanvyShopPresenterContract {

  private static final String TAG = CanvyShopPresenter.class.getSimpleName();

  private final AnalyticsPushAppOpenEventUsecase analyticsPushAppOpenEventUsecase;

  public CanvyShopPresenter(AnalyticsPushAppOpenEventUsecase analyticsPushAppOpenEventUsecase) {
    this.analyticsPushAppOpenEventUsecase = analyticsPushAppOpenEventUsecase;
  }

  @Override
  public void bind(@NonNull ViewContract viewContract) {
    Log.d(TAG, "bind: ");

  }

  @Override
  public void start() {
    Log.d(TAG, "start: ");
  }

  /**
   * Casts the inherited view field to the screen contract; a bound view of another type would
   * throw ClassCastException here.
   */
  private CanvyShopViewContract view() {
    return (CanvyShopViewContract) view;
  }

  @Override
  public void sendAnalytics() {
    // Runs the use case on every call, with no guard against repeats.
    analyticsPushAppOpenEventUsecase.execute();
  }
}
