/*
 * Plain holder of four public, mutable ints set by the constructor in declaration order, with no
 * range checks.
 */
package com.allelor.clean.presentation.widgets.stats.efficacy;

public class EffectivenessViewModel {

    public int percentage, type, availability, attemptability;

    public EffectivenessViewModel(int percentage, int type, int availability, int attemptability) {
        this.percentage = percentage;
        this.type = type;
        this.availability = availability;
        this.attemptability = attemptability;
    }
}
