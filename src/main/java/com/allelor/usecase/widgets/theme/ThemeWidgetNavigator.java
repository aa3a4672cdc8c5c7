/*
 * Navigation contract for opening the expanded theme preview dialog for a theme product,
 * subcategory and category title, with the outcome reported as a Boolean observable.
 */
package com.allelor.usecase.widgets.theme;

import com.allelor.entities.billing.ProductItemType;

import rx.Observable;

public interface ThemeWidgetNavigator {
    Observable<Boolean> openPreviewExpandedThemeDialog(ProductItemType themeProduct, String themeSubCategory, String categoryTitle);
}
