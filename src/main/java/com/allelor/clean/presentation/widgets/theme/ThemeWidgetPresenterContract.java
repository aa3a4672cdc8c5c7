/*
 * Declares the theme widget presenter's operations: setup, reacting to a selected ThemeCategory
 * tab, and handling a buy click.
 */
package com.allelor.clean.presentation.widgets.theme;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.entities.widget.ThemeCategory;

public interface ThemeWidgetPresenterContract extends PresenterContract {
    void setup();

    void onThemeCategorySelected(ThemeCategory tab);

    void onBuyClicked();
}
