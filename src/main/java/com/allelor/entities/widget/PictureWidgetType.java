/*
 * Maps each picture widget type to an int index and back by declaration position.
 */
package com.allelor.entities.widget;

/**
 * constants class representing available picture widget types of the companion.
 */
public enum  PictureWidgetType {

    NONE(0),
    STORAGE(1),
    CANVY(2);

    private int index;
    private static final PictureWidgetType[] VALUES = PictureWidgetType.values();

    PictureWidgetType(int index) {
        this.index = index;
    }

    public static PictureWidgetType fromIndex(int index) {
        // Negative or too large indexes fall back to NONE, for example 5 gives NONE while 2 gives
        // CANVY.
        if (index < 0 || index >= VALUES.length) {
            return NONE;
        }

        return VALUES[index];
    }

    @Override
    public String toString() {
        // Prints the index, so CANVY shows as "2".
        return String.valueOf(this.index);
    }

    public int toIndexInt() {
        return this.index;
    }

}
