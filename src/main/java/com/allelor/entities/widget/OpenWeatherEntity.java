/*
 * Holds one weather reading as public fields: place, temperatures in both Celsius and Fahrenheit,
 * pressure, humidity, sun times, wind, conditions, update time, coordinates and a night flag.
 */
package com.allelor.entities.widget;

import java.util.Arrays;

public class OpenWeatherEntity {

    public String city;

    public String country;

    /* temperature in Celsius */
    public float temperatureCelsius;

    /* temperature in Fahrenheit */
    public float temperatureFahrenheit;

    public float tempMinCelsius;

    public float tempMaxCelsius;

    public float tempMinFahrenheit;

    public float tempMaxFahrenheit;

    public int pressure;

    public int humidity;

    public long sunrise;

    public long sunset;

    public float windSpeed;

    public WeatherConditions[] conditions;

    public long updatedMilliseconds;

    public float latitude;

    public float longitude;

    public boolean isNight;

    @Override
    public String toString() {
        // Prints only the current temperatures, conditions and humidity; Arrays.toString gives
        // "null" when conditions is unset.
        return "temperatureCelsius: " + temperatureCelsius + ", temperatureFahrenheit: " +
            temperatureFahrenheit + ", conditions: " + Arrays.toString(conditions) + ", humidity: " + humidity;
    }
}
