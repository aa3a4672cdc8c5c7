/*
 * Presenter contract for the shop screen, adding one call that triggers analytics.
 */
package com.allelor.clean.presentation.canvyshop;

import com.allelor.clean.presentation.mvp.PresenterContract;

interface CanvyShopPresenterContract extends PresenterContract {

  void sendAnalytics();

}
