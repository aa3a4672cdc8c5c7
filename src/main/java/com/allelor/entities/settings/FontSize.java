/*
 * Font size setting stored as an index equal to its declaration order. fromValue has no range
 * check, so indexes outside 0 to 2 throw.
 */
package com.allelor.entities.settings;

public enum FontSize {
    SMALL(0),
    MEDIUM(1),
    LARGE(2);

    private static final FontSize[] VALUES = values();

    public static FontSize fromValue(int index) {
        return VALUES[index];
    }

    private int value;

    FontSize(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return ""+value;
    }

    public int toInt() {
        return value;
    }
}
