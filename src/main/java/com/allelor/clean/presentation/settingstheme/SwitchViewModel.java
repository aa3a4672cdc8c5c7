package com.allelor.clean.presentation.settingstheme;

/**
 * Immutable on/off wrapper for a switch shown by a view; null reads as off.
 */
public class SwitchViewModel {

    private final boolean value;

    public SwitchViewModel(Boolean value) {
        this.value = value != null && value;
    }

    public boolean isValue() {
        return value;
    }
}
