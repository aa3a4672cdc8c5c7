/*
 * One recorded UI action: its type, the wall-clock time in milliseconds when UIActionsLog recorded
 * it, and, for contact actions, the view mode and contact position. Unlike
 * CommunicationActionModel it has setters, so anyone holding the log's list can change an entry
 * after it is recorded.
 */
package com.allelor.pl.features.analytics.log.model;

import com.allelor.entities.settings.ViewMode;

public class UIActionModel {

    private UIActionType actionType;
    private long timestamp;
    private ViewMode metaContactsViewMode;
    private int metaContactPosition;

    /**
     * Contact-free actions arrive here with a null view mode and position -1. The empty-log
     * placeholder from getLastLog has a null type, timestamp 0 and position 0.
     */
    public UIActionModel(UIActionType actionType, long timestamp, ViewMode metaContactsViewMode, int metaContactPosition) {
        this.actionType = actionType;
        this.timestamp = timestamp;
        this.metaContactsViewMode = metaContactsViewMode;
        this.metaContactPosition = metaContactPosition;
    }

    public UIActionType getActionType() {
        return actionType;
    }

    public void setActionType(UIActionType actionType) {
        this.actionType = actionType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ViewMode getMetaContactsViewMode() {
        return metaContactsViewMode;
    }

    public void setMetaContactsViewMode(ViewMode metaContactsViewMode) {
        this.metaContactsViewMode = metaContactsViewMode;
    }

    public int getMetaContactPosition() {
        return metaContactPosition;
    }

    public void setMetaContactPosition(int metaContactPosition) {
        this.metaContactPosition = metaContactPosition;
    }

    @Override
    public String toString() {
        return "UIActionModel{" +
                "actionType=" + actionType +
                ", timestamp=" + timestamp +
                ", metaContactsViewMode=" + metaContactsViewMode +
                ", metaContactPosition=" + metaContactPosition +
                '}';
    }
}
