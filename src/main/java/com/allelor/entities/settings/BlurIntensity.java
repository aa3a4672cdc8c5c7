/*
 * Blur strength setting with two encodings: a stored index that matches declaration order, and a
 * blur radius. fromBlurValue and toBlurValue convert between the two, e.g. LARGE to 16 and back.
 */
package com.allelor.entities.settings;

public enum BlurIntensity {
    X_SMALL(0),
    SMALL(1),
    MEDIUM(2),
    LARGE(3),
    X_LARGE(4);
    private static final BlurIntensity[] VALUES = values();

    public static BlurIntensity fromIndex(int index) {
        // There is no range check, so an index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return VALUES[index];
    }

    private int value;

    BlurIntensity(int value) {
        this.value = value;
    }

    public static BlurIntensity fromBlurValue(int blur) {
        switch (blur) {
            case 20: return X_LARGE;
            case 16: return LARGE;
            case 13: return MEDIUM;
            case 9 : return SMALL;
            case 6: return X_SMALL;
        }
        // Any radius not in the table, such as 10, maps to MEDIUM.
        return MEDIUM;
    }

    @Override
    public String toString() {
        return ""+value;
    }

    public int toIndexInt() {
        return value;
    }

    public int toBlurValue() {
        switch (this) {
            case X_SMALL: return 6;
            case SMALL: return 9;
            case MEDIUM: return 13;
            case LARGE: return 16;
            case X_LARGE: return 20;
        }
        return 16;
    }
}
