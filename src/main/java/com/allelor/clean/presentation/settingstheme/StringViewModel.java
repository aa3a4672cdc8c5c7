/*
 * Immutable holder for one string, used to pass values such as a storage wallpaper location to a
 * view.
 */
package com.allelor.clean.presentation.settingstheme;

public class StringViewModel {

    private final String value;

    public StringViewModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
