/*
 * Lists the snooze choices for a repeated notification. Each choice's index equals its declaration
 * position, so fromIndex and toIndex round-trip.
 */
package com.allelor.entities.ovelay;

/**
 * Варианты повторных уведомлений
 */
public enum  SnoozeEnum {
    MINUTES_10(0),
    MINUTES_30(1),
    HOUR_1(2),
    HOURS_2(3),
    TOMORROW(4),
    DISMISS(5);

    private final int index;

    private static final SnoozeEnum[] VALUES = values();


    SnoozeEnum(int index) {
        this.index = index;
    }

    /**
     * Out-of-range indexes fall back to MINUTES_10.
     */
    public static SnoozeEnum fromIndex(int index) {
        if (index >= 0 && index < VALUES.length) return VALUES[index];
        else return MINUTES_10;
    }

    public int toIndex() {
        return index;
    }
}
