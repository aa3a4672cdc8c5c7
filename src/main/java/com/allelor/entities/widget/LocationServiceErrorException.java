/*
 * Checked exception with a fixed message asking to turn on location services.
 */
package com.allelor.entities.widget;

public class LocationServiceErrorException extends Exception {

    public LocationServiceErrorException() {
        super("Please turn on Location services");
    }

}
