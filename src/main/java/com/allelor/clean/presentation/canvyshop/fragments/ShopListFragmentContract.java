/*
 * Methods the shop list view exposes beyond ViewContract: toggling the loader and receiving item
 * models.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import com.allelor.clean.presentation.mvp.ViewContract;

import java.util.List;

interface ShopListFragmentContract extends ViewContract {
    void setLoaderVisibility(boolean isVisible);
    void loadShopItems(List<ShopItemViewModel> viewModels);
}
