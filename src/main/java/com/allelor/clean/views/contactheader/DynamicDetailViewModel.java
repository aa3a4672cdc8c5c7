package com.allelor.clean.views.contactheader;

/**
 * The icon and text of the circle the user drags over, shown in the contact header.
 */
public class DynamicDetailViewModel {

    private final int drawableId;
    private final String text;

    public DynamicDetailViewModel(int drawableId, String text) {
        this.drawableId = drawableId;
        this.text = text;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "DynamicDetailViewModel{drawableId=" + drawableId + ", text='" + text + "'}";
    }
}
