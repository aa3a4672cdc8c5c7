/*
 * Color palette setting stored as an index equal to its declaration order, with toString giving
 * that index as text.
 */
package com.allelor.entities.settings;

public enum ColorPalette {
    NORMAL(0),
    LIGHT(1),
    DARK(2),
    MONOCHROME(3),
    TRANSPARENT(4);

    private static final ColorPalette[] VALUES = values();

    public static ColorPalette fromIndex(int index) {
        // There is no range check, so indexes outside 0 to 4 throw.
        return VALUES[index];
    }

    private int value;

    ColorPalette(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return ""+value;
    }

    public int toIndexInt() {
        return value;
    }
}
