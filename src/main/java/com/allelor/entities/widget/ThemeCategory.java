/*
 * Maps each theme category to an int index and back by declaration position.
 */
package com.allelor.entities.widget;

/**
 * constants class representing available theme categories of the companion.
 */
public enum ThemeCategory {
    CUSTOM(0),
    MONOCHROME (1),
    PALE(2),
    ORIGINAL(3),
    VIVID(4),
    VINTAGE(5),
    TRANSPARENT(6);

    int index;

    ThemeCategory(int index) {
        this.index = index;
    }

    public static ThemeCategory fromIndex(int index) {
        // Out-of-range indexes fall back to MONOCHROME rather than CUSTOM, for example 7 gives
        // MONOCHROME while 3 gives ORIGINAL.
        if (index < 0 || index >= values().length) {
            return MONOCHROME;
        }

        return values()[index];
    }

    public int toInt() {
        return index;
    }
}
