/*
 * Background source setting stored as an index equal to its declaration order. Its toString
 * returns that index as text, not the constant name.
 */
package com.allelor.entities.settings;

public enum  BackgroundType {
    NONE(0),
    STORAGE(1),
    WALLPAPER(2);

    private static final BackgroundType[] VALUES = values();

    /**
     * Invalid indexes fall back to NONE.
     */
    public static BackgroundType fromIndex(int index) {
        if (index >= 0 && index < VALUES.length) return VALUES[index];
        else return NONE;
    }

    private int index;

    BackgroundType(int index) {
        this.index = index;
    }
    public String toString() {
        return String.valueOf(index);
    }

    public int toIndexInt() {
        return index;
    }
}
