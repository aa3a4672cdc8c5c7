/*
 * Actions the shop list view asks its presenter to take for a chosen item: buy it, or preview it.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ShopListPresenterContract extends PresenterContract {
  void purchaseProduct(ShopItemViewModel productItemViewModel);
  void openPreview(ShopItemViewModel shopItem);
}
