/*
 * Callback the shop presenter can make on its view, limited to errors.
 */
package com.allelor.clean.presentation.canvyshop;

interface CanvyShopViewContract {

  void handleError(Throwable error);
}
