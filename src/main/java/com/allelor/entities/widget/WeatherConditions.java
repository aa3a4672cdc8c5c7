/*
 * Maps each weather condition to an int index matching its declaration position.
 */
package com.allelor.entities.widget;

public enum WeatherConditions {

    UNKNOWN(0),
    CLEAR(1),
    CLOUDS(2),
    FOG(3),
    HAZY(4),
    ICY(5),
    RAIN(6),
    SNOW(7),
    STORMY(8),
    WIND(9);

    private final int index;

    WeatherConditions(int index) {
        this.index = index;
    }

    public static WeatherConditions fromIndex(int index) {
        // Only 1 to 9 map through; 0 and out-of-range values both give UNKNOWN.
        if (index < CLEAR.index || index > WIND.index) {
            return UNKNOWN;
        }

        return WeatherConditions.values()[index];
    }

}
