/*
 * Enumerates three PL types, each pairing an int code with a display label. Codes equal
 * declaration positions, so a code indexes the cached values array directly, and labels can be
 * collected in that same order.
 */
package com.allelor.pl.features.settings.enums;

public enum PLTypeEnum {
    LINEAR(0, "Linear"),
    POLYNOMIAL(1, "Polynomial"),
    COMPOSED(2, "Composed");

    private final static PLTypeEnum[] VALUES = values();

    private final int value;
    private final String text;

    PLTypeEnum(int value, String string) {
        this.value = value;
        text = string;
    }

    public static PLTypeEnum fromValue(int value) {
        // Out-of-range codes such as -1 or 3 fall back to LINEAR rather than throwing.
        if (value >= 0 && value < VALUES.length) {
            return VALUES[value];
        } else {
            return LINEAR;
        }
    }

    @Override
    public String toString() {
        return text;
    }

    public int toValue() {
        return value;
    }

    public static String[] getStringArray() {
        String[] names = new String[VALUES.length];
        for (int i = 0; i < VALUES.length; i++) {
            names[i] = VALUES[i].toString();
        }
        return names;
    }

}
