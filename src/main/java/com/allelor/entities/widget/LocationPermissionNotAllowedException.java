/*
 * Checked exception with a fixed message asking to allow location permission.
 */
package com.allelor.entities.widget;

public class LocationPermissionNotAllowedException extends Exception {

    public LocationPermissionNotAllowedException() {
        super("Please allow Location permission");
    }

}
