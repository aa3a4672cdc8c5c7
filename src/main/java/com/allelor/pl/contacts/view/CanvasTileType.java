/*
 * Lists the tile layouts, each with an integer code.
 */
package com.allelor.pl.contacts.view;

public enum CanvasTileType {

    ContactSimple(0),
    ContactLarge(1),
    ContactRectangle(2),
    NotificationLarge(3);

    private int value;

    CanvasTileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Indexes values() by position, so this works only while each value equals its ordinal. An
     * out-of-range x throws ArrayIndexOutOfBoundsException.
     */
    public static CanvasTileType fromInteger(int x) {
        return values()[x];
    }

}
