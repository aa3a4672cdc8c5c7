/*
 * Holds, without change, the choices and counts that SetupContactsSlide uses to build its finish
 * text. displayShortText overrides everything else. Otherwise totalContacts fills the main text,
 * and largeCells is appended only when displayStats is set.
 */
package com.allelor.pl.features.onboarding.contacts;

public class SetupContactsStatsViewModel {
    private final boolean displayShortText;
    private final boolean displayStats;
    private final int totalContacts;
    private final int largeCells;

    /**
     * All four values are fixed here and have getters only.
     */
    public SetupContactsStatsViewModel(boolean displayShortText, boolean displayStats, int totalContacts, int largeCells) {
        this.displayShortText = displayShortText;
        this.displayStats = displayStats;
        this.totalContacts = totalContacts;
        this.largeCells = largeCells;
    }


    public boolean isDisplayShortText() {
        return displayShortText;
    }

    public boolean isDisplayStats() {
        return displayStats;
    }

    public int getTotalContacts() {
        return totalContacts;
    }

    public int getLargeCells() {
        return largeCells;
    }
}
