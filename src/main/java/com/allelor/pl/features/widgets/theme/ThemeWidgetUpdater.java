/*
 * Callback a host activity implements so it reloads after a theme change.
 */
package com.allelor.pl.features.widgets.theme;

public interface ThemeWidgetUpdater {

    public void onThemeChanged();
}
