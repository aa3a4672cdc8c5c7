package com.allelor.clean.presentation.settingstheme;

/**
 * Immutable int wrapper: the index (or resource id) of a theme setting shown by a view.
 */
public class IndexViewModel {

    private final int value;

    public IndexViewModel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
