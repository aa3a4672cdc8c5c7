/*
 * Holds one permission card's display values plus two mutable flags. isGranted is turned into a
 * granted icon by the collapsed view. isExpanded is used by the adapter to pick the layout and is
 * flipped on every tap. The content fields are final, so only the flags can change after
 * construction.
 */
package com.allelor.pl.features.onboarding.permissions;

import android.text.Spanned;
import android.view.View;

class PermissionCardDataHolder {

    private final int iconDrawable;
    private final String title;
    private final Spanned shortText;
    private final String longText;
    private boolean isGranted = false;
    /**
     * The constructor does not set this, so every card starts collapsed.
     */
    private boolean isExpanded = false;
    /**
     * The adapter calls this on every tap after flipping isExpanded; a null listener makes that
     * tap throw NullPointerException.
     */
    private View.OnClickListener onClickListener;

    /**
     * @param shortText - should be converted to html before instantiating this object
     */
    public PermissionCardDataHolder(int iconDrawable, String title, Spanned shortText, String longText, boolean isGranted, View.OnClickListener onClickListener) {
        this.iconDrawable = iconDrawable;
        this.title = title;
        this.shortText = shortText;
        this.longText = longText;
        this.isGranted = isGranted;
        this.onClickListener = onClickListener;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public String getTitle() {
        return title;
    }

    public Spanned getShortText() {
        return shortText;
    }

    public String getLongText() {
        return longText;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isGranted() {
        return isGranted;
    }

    public void setGranted(boolean granted) {
        isGranted = granted;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
