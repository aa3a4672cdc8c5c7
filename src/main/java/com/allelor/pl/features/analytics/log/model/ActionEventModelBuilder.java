/*
 * Collects the six fields of a CommunicationActionModel through chained setters, each of which
 * returns the builder, and createActionEventModel passes them to the constructor. Any field that
 * is never set keeps its Java default: 0 for the numbers and null for the action type and view
 * mode.
 */
package com.allelor.pl.features.analytics.log.model;

import com.allelor.entities.settings.ViewMode;

public class ActionEventModelBuilder {

    private long timestamp;
    private UIActionType startedAction;
    private int actions;
    private int duration;
    private ViewMode viewMode;
    private int contactPosition;

    public ActionEventModelBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ActionEventModelBuilder setStartedAction(UIActionType startedAction) {
        this.startedAction = startedAction;
        return this;
    }

    public ActionEventModelBuilder setActions(int actions) {
        this.actions = actions;
        return this;
    }

    public ActionEventModelBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ActionEventModelBuilder setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        return this;
    }

    public ActionEventModelBuilder setContactPosition(int contactPosition) {
        this.contactPosition = contactPosition;
        return this;
    }

    /**
     * Each call creates a new model from the current values, so one builder can produce several
     * models. Setter calls made afterwards do not change models already created.
     */
    public CommunicationActionModel createActionEventModel() {
        return new CommunicationActionModel(timestamp, startedAction, actions, duration, viewMode, contactPosition);
    }
}
