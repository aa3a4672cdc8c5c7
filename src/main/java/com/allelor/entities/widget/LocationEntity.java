package com.allelor.entities.widget;

public class LocationEntity {
    public double longitude;
    public double latitude;

    public LocationEntity(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
