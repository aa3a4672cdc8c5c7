/*
 * Contact name display style stored as an index equal to its declaration order. Its toString
 * yields the index as text, and invalid indexes fall back to None.
 */
package com.allelor.entities.settings;

public enum DisplayContactName {
    None(0),
    Grey(1),        // Серый
    Adaptive(2);        // Адаптивный

    private static final DisplayContactName[] VALUES = values();

    public static DisplayContactName fromValue(int index) {
        if (index >= 0 &&  index < VALUES.length) return VALUES[index];
        else return None;
    }

    private int value;

    DisplayContactName(int value) {
        this.value = value;
    }

    public String toString() {
        return  ""+value;
    }

    public int toIndexInt() {
        return value;
    }
}
