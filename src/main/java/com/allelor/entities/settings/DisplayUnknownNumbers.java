/*
 * Setting for which unknown numbers to display, stored as an index equal to its declaration order.
 * Invalid values fall back to RECENT.
 */
package com.allelor.entities.settings;

public enum DisplayUnknownNumbers {
    NONE(0),
    ALL(1),
    RECENT(2),
    FREQUENT(3),
    ADAPTIVE(4);

    private static final DisplayUnknownNumbers[] VALUES = values();

    public static DisplayUnknownNumbers fromValue(int value) {
        if (value >= 0 && value < VALUES.length) return VALUES[value];
        else return RECENT;
    }

    private final int value;

    DisplayUnknownNumbers(int value) {
        this.value = value;
    }

    public int toValue() {
        return value;
    }

    /**
     * Builds the constant names in declaration order, NONE first and ADAPTIVE last, because
     * toString is not overridden here.
     */
    public static String[] getStringArray() {
        String[] strings = new String[VALUES.length];
        for (int i=0; i<VALUES.length; i++) {
            strings[i] = VALUES[i].toString();
        }
        return strings;
    }
}
