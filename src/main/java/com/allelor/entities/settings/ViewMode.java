/*
 * View modes stored as an index equal to their declaration order. next and previous step through
 * them with wrap-around.
 */
package com.allelor.entities.settings;

public enum ViewMode {
    PL(0),
    LRU(1),
    IL(2),
    ALPHABETICALLY(3),
    CUSTOM(4);

    private static ViewMode[] values = values();

    public static ViewMode fromValue(int value) {
        return values[value];
    }

    private int value;

    ViewMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public ViewMode next() {
        return values[(this.ordinal() + 1) % values.length];
    }

    public ViewMode previous() {
        // At the first constant the ordinal is replaced by the length, so PL.previous() gives
        // CUSTOM; likewise CUSTOM.next() gives PL.
        return values[((this.ordinal()) > 0 ? this.ordinal() : values.length) - 1];
    }
}
