/*
 * Maps a display setting for unknown numbers to a criterion over contact entities. Fixed settings
 * map directly; ADAPTIVE reads the current view mode and picks the criterion matching it. Each
 * call builds a fresh criterion.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import android.content.Context;

import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

public class UnknownNumbersFilterCriteriaFactory {

    /**
     * Returns a raw FilterCriteria; a null setting throws NullPointerException from the enum
     * switch.
     */
    public static FilterCriteria create(Context context, DisplayUnknownNumbers displayUnknownNumbers) {
        switch (displayUnknownNumbers) {
            case ALL:
                return new ContactAllFilterCriteria();
            case NONE:
                return new ContactNoneFilterCriteria();
            case RECENT:
                return new ContactRecentFilterCriteria(context);
            case FREQUENT:
                return new ContactFrequencyFilterCriteria(context);
            case ADAPTIVE:
                // The view mode is read at call time, so the choice follows the setting current
                // when create runs.
                SettingsInteractor settingsInteractor = new SettingsInteractor(context);
                ViewMode currentViewMode = settingsInteractor.getViewMode();
                // PL shows all, LRU uses recency, IL uses frequency and ALPHABETICALLY shows none.
                switch (currentViewMode) {
                    case PL:
                        return new ContactAllFilterCriteria();
                    case LRU:
                        return new ContactRecentFilterCriteria(context);
                    case IL:
                        return new ContactFrequencyFilterCriteria(context);
                    case ALPHABETICALLY:
                        return new ContactNoneFilterCriteria();
                }
        }
        // Reached for any setting or view mode with no matching case, since the inner switch falls
        // out of the outer one.
        throw new IllegalArgumentException("The filter mode " + displayUnknownNumbers + " is not supported");
    }
}
