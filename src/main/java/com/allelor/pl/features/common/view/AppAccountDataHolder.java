package com.allelor.pl.features.common.view;

/**
 * One row of an account list (media accounts, sign-in providers): a tag naming the account, two
 * icons and two texts.
 */
public class AppAccountDataHolder {

    private String tag;
    private String primaryText;
    private String secondaryText;
    private int leftDrawableId;
    private int rightDrawableId;

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public String getPrimaryText() { return primaryText; }

    public void setPrimaryText(String primaryText) { this.primaryText = primaryText; }

    public String getSecondaryText() { return secondaryText; }

    public void setSecondaryText(String secondaryText) { this.secondaryText = secondaryText; }

    public int getLeftDrawableId() { return leftDrawableId; }

    public void setLeftDrawableId(int leftDrawableId) { this.leftDrawableId = leftDrawableId; }

    public int getRightDrawableId() { return rightDrawableId; }

    public void setRightDrawableId(int rightDrawableId) { this.rightDrawableId = rightDrawableId; }

    @Override
    public String toString() {
        return "AppAccountDataHolder{tag='" + tag + "', primaryText='" + primaryText + "', secondaryText='" + secondaryText + "'}";
    }
}
