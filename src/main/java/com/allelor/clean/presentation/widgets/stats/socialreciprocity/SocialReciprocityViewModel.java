/*
 * Holder of two public, mutable ints, percentage and type, assigned as given.
 */
package com.allelor.clean.presentation.widgets.stats.socialreciprocity;

public class SocialReciprocityViewModel {

    public int percentage, type;

    public SocialReciprocityViewModel(int percentage, int type) {
        this.percentage = percentage;
        this.type = type;
    }
}
