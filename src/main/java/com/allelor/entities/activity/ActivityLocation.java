/*
 * Holds a single location string for an activity; toString renders it as
 * ActivityLocation{location='...'}.
 */
package com.allelor.entities.activity;

/**
 * Content of the Activity - Location
 */
public class ActivityLocation {
    public String location;

    public ActivityLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "ActivityLocation{" +
                "location='" + location + '\'' +
                '}';
    }
}
