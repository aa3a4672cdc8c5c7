/*
 * Extends the stats widget item with availability and attemptability scores, filled in through its
 * own builder. The builder writes straight into one item it creates up front, setting both the
 * inherited protected fields and the two scores, and build hands that same item back.
 */
package com.allelor.entities.widget;

/**
 * Custom entity representing presentational data for the effectiveness part
 * of the widget.
 */
public class EffectivenessWidgetItem extends StatsWidgetItem {

    protected int availabilityScore;
    protected int attemptabilityScore;

    public int getAvailabilityScore() {
        return availabilityScore;
    }

    public int getAttemptabilityScore() {
        return attemptabilityScore;
    }

    /**
     * This builder does not extend StatsWidgetItem.Builder; it repeats each inherited setter so
     * chained calls keep returning this type and build yields an EffectivenessWidgetItem.
     */
    public static class Builder {
        /**
         * Created once per builder, so build returns the same instance each time and setters
         * called after build still change the item already returned.
         */
        private final EffectivenessWidgetItem statsWidgetItem = new EffectivenessWidgetItem();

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

        public Builder setRightSubValueText(final String rightSubValue) {
            statsWidgetItem.rightSubValue = rightSubValue;
            return this;
        }

        public Builder setBackgroundImage(final int backgroundImage) {
            statsWidgetItem.backgroundImage = backgroundImage;
            return this;
        }

        public Builder setAvailabilityScore(final int availabilityScore) {
            statsWidgetItem.availabilityScore = availabilityScore;
            return this;
        }

        public Builder setAttemptabilityScore(final int attemptabilityScore) {
            statsWidgetItem.attemptabilityScore = attemptabilityScore;
            return this;
        }

        public EffectivenessWidgetItem build() {
            return statsWidgetItem;
        }
    }

}
