package com.allelor.entities.activity;

/**
 * Content of the Activity - Status
 */
public class ActivityStatus {
    public String status;

    /**
     * The status text is stored as given, and null is accepted.
     */
    public ActivityStatus(String status) {
        this.status = status;
    }
}
