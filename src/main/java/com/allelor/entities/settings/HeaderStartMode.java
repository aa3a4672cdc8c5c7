/*
 * Records whether the header starts expanded or collapsed, stored as an index equal to its
 * declaration order. Invalid indexes fall back to COLLAPSED, and toString gives the index as text.
 */
package com.allelor.entities.settings;

public enum HeaderStartMode {
    EXPANDED(0),
    COLLAPSED(1);

    private static final HeaderStartMode[] VALUES = values();

    public static HeaderStartMode fromValue(int index) {
        if (index >=0 && index < VALUES.length) return  VALUES[index];
        else return COLLAPSED;
    }

    private int value;

    HeaderStartMode(int value) {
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
