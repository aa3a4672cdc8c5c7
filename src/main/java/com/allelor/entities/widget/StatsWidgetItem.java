/*
 * Holds the display values of one widget row: a percentage, left text, type, right-side image and
 * texts, and a background image, all read through getters. Values are filled in through the nested
 * builder, which writes into a single item created along with the builder and returns it from
 * build.
 */
package com.allelor.entities.widget;

/**
 * Custom entity representing presentational data for the widget.
 * Provides a builder for constructing entity instances.
 */
public class StatsWidgetItem {

    protected int percentage;
    protected String leftText;
    protected int type;
    protected int rightValueTypeImage;
    protected String rightValueTypeText;
    protected String rightSubValue;
    protected int backgroundImage;

    public int getPercentage() {
        return percentage;
    }

    public String getLeftText() {
        return leftText;
    }

    public int getRightValueTypeImage() {
        return rightValueTypeImage;
    }

    public String getRightValueTypeText() {
        return rightValueTypeText;
    }

    public String getRightSubValue() {
        return rightSubValue;
    }

    public int getBackgroundImage() {
        return backgroundImage;
    }

    public int getType() {
        return type;
    }

    /**
     * Each setter returns the builder for chaining; unset fields keep Java defaults, 0 for ints
     * and null for strings.
     */
    public static class Builder {
        /**
         * Made once per builder and never replaced, so calling build twice returns the same object
         * and later setter calls alter an item already handed out.
         */
        protected final StatsWidgetItem statsWidgetItem = new StatsWidgetItem();

        public Builder setPercentage(final int percentage) {
            statsWidgetItem.percentage = percentage;
            return this;
        }

        public Builder setLeftText(final String leftText) {
            statsWidgetItem.leftText = leftText;
            return this;
        }

        public Builder setType(final int type) {
            statsWidgetItem.type = type;
            return this;
        }

        public Builder setRightValueTypeImage(final int rightValueTypeImage) {
            statsWidgetItem.rightValueTypeImage = rightValueTypeImage;
            return this;
        }

        public Builder setRightValueTypeText(final String rightValueTypeText) {
            statsWidgetItem.rightValueTypeText = rightValueTypeText;
            return this;
        }

        /**
         * The setter name ends in Text but fills rightSubValue, which getRightSubValue reads back.
         */
        public Builder setRightSubValueText(final String rightSubValue) {
            statsWidgetItem.rightSubValue = rightSubValue;
            return this;
        }

        public Builder setBackgroundImage(final int backgroundImage) {
            statsWidgetItem.backgroundImage = backgroundImage;
            return this;
        }

        public StatsWidgetItem build() {
            return statsWidgetItem;
        }
    }

}
