/*
 * Holds a single mood string for an activity; toString prints it as ProfileMood{mood='...'}.
 */
package com.allelor.entities.activity;

/**
 * Content of the Activity - Mood
 */
public class ActivityMood {
    public String mood;

    public ActivityMood(String mood) {
        this.mood = mood;
    }

    @Override
    public String toString() {
        return "ProfileMood{" +
                "mood='" + mood + '\'' +
                '}';
    }
}
