package com.allelor.pl.features.common;

import com.allelor.pl.features.profile.detail.model.action.ActionType;

/**
 * A row of the profile channel and media account lists: an action, two icons and two texts.
 */
public abstract class DetailItem {

    private final ActionType actionType;
    private int leftDrawableId;
    private int rightDrawableId;
    private String primaryText;
    private String secondaryText;

    public DetailItem(ActionType actionType) {
        this.actionType = actionType;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public int getLeftDrawableId() {
        return leftDrawableId;
    }

    public void setLeftDrawableId(int leftDrawableId) {
        this.leftDrawableId = leftDrawableId;
    }

    public int getRightDrawableId() {
        return rightDrawableId;
    }

    public void setRightDrawableId(int rightDrawableId) {
        this.rightDrawableId = rightDrawableId;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
