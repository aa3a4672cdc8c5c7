/*
 * Tile content choice, avatar or initials, stored as an index equal to its declaration order.
 * Invalid values fall back to Avatar.
 */
package com.allelor.entities.settings;

public enum DisplayTilesContent {
    Avatar(0),
    Initials(1);        // Инициалы

    private static final DisplayTilesContent[] VALUES = values();

    public static DisplayTilesContent fromValue(int value) {
        if (value >=0 && value < VALUES.length) return VALUES[value];
        else return Avatar;
    }

    private int value;

    DisplayTilesContent(int value) {
        this.value = value;
    }

    public String toString() {
        // Returns the constant name, unlike the numeric text that the other settings enums here
        // return.
        return name();
    }

    public int toIndexInt() {
        return value;
    }
}
