/*
 * Declares the theme widget view's operations: showing a category and purchase state, closing an
 * overflow, and loading an image by resource id or URL string.
 */
package com.allelor.clean.presentation.widgets.theme;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.widget.ThemeCategory;

public interface ThemeWidgetViewContract extends ViewContract {
    void setup();

    void updateCategory(ThemeCategory category);

    void setIsPurchased(boolean isPurchased);

    void dismissOverflow();

    void loadImage(int imageRes);

    void onCategoryChanged();

    void loadImage(String imageUrl);
}
