/*
 * Interaction mode setting, Fast or Safe, stored as an index equal to its declaration order.
 * Invalid indexes fall back to Fast, and toString gives the index as text.
 */
package com.allelor.entities.settings;

public enum InteractionMode {
    Fast(0),
    Safe(1);

    private static final InteractionMode[] VALUES = values();

    public static InteractionMode fromValue(int index) {
        if (index >= 0 && index < VALUES.length) return VALUES[index];
        else return Fast;
    }

    private int value;

    InteractionMode(int value) {
        this.value = value;
    }

    public String toString() {
        return  ""+value;
    }

    public int toIndexInt() {
        return value;
    }
}
