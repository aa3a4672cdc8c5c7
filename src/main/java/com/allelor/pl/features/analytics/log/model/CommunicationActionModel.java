/*
 * Holds one action summary that ActionEventMapper builds through ActionEventModelBuilder. It
 * records when the action was logged, its action type, a caller-supplied action count, whole
 * seconds since the start time, and the contact view mode and position. Fields are set only in the
 * constructor and are read through getters, with no setters.
 */
package com.allelor.pl.features.analytics.log.model;

import com.allelor.entities.settings.ViewMode;

public class CommunicationActionModel {

    private long timestamp;
    private UIActionType startedAction;
    private int actions;
    private int duration;
    private ViewMode viewMode;
    private int contactPosition;

    public CommunicationActionModel(long timestamp, UIActionType startedAction, int actions, int duration, ViewMode viewMode, int contactPosition) {
        this.timestamp = timestamp;
        this.startedAction = startedAction;
        this.actions = actions;
        this.duration = duration;
        this.viewMode = viewMode;
        this.contactPosition = contactPosition;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UIActionType getStartedAction() {
        return startedAction;
    }

    public int getActions() {
        return actions;
    }

    public int getDuration() {
        return duration;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public int getContactPosition() {
        return contactPosition;
    }

    @Override
    public String toString() {
        return "CommunicationActionModel{" +
                "timestamp=" + timestamp +
                ", startedAction=" + startedAction +
                ", actions=" + actions +
                ", duration=" + duration +
                ", viewMode=" + viewMode +
                ", contactPosition=" + contactPosition +
                '}';
    }
}
