/*
 * Lists six weather status constants, from no network through OK to NONE.
 */
package com.allelor.entities.widget;

public enum WeatherStatus {

    NO_NETWORK,
    TIMEOUT,
    NO_PERMISSION_ALLOWED,
    NO_LOCATION_SERVICES,
    OK,
    NONE;

}
