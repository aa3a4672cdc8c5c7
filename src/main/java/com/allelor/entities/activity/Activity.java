package com.allelor.entities.activity;

/**
 * Activity content: status, location and mood
 */
public class Activity {
    /**
     * None of these is initialized, so each stays null until assigned.
     */
    public ActivityStatus status;
    public ActivityLocation location;
    public ActivityMood mood;
}
