package com.allelor.entities.widget;

/**
 * wrapper enum for holding temperature unit index
 */
public enum TemperatureUnit {

    CELSIUS(0),
    FAHRENHEIT(1);

    private final int index;

    TemperatureUnit(int index) {
        this.index = index;
    }

    public static TemperatureUnit fromIndex(int index) {
        if (index == 1) {
          return FAHRENHEIT;
        }

        // return CELSIUS also when index is neither 0 nor 1
        return CELSIUS;
    }

    /**
     * Returns the same number that fromIndex accepts, so value and fromIndex round-trip.
     */
    public int value() {
        return this.index;
    }

    /**
     * Toggles between the two units: CELSIUS gives FAHRENHEIT, and FAHRENHEIT gives CELSIUS.
     */
    public TemperatureUnit getNextTemperature() {
        if (this.index == CELSIUS.index) {
            return FAHRENHEIT;
        }

        return CELSIUS;
    }

}
