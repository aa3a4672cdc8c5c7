/*
 * Callback that a popup row's command invokes with the chosen category; ThemeWidgetFragment
 * implements it.
 */
package com.allelor.pl.features.widgets.theme.view.overflow;

import com.allelor.entities.widget.ThemeCategory;

public interface ThemeChangeListener {
    void onChange(ThemeCategory themeCategory);
}
