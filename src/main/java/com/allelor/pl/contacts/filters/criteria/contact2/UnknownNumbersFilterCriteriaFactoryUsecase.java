/*
 * Maps a display setting for unknown numbers to a criterion over contact ids, building each
 * criterion with the context, channel repository and log use cases given to the constructor. Fixed
 * settings map directly; ADAPTIVE reads the current view mode and picks the criterion matching it.
 * Each execute call returns a new instance, so cutoffs and thresholds are read at that moment.
 */
package com.allelor.pl.contacts.filters.criteria.contact2;

import android.content.Context;

import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;
import com.allelor.usecase.channel.ChannelRepositoryOld;
import com.allelor.usecase.channel.ReadCountInteractionsChannelLogUsecase;
import com.allelor.usecase.channel.ReadLatestChannelLogUsecase;

public class UnknownNumbersFilterCriteriaFactoryUsecase {

    /**
     * Passed to every criterion that reads resources, and used to build the settings interactor.
     */
    private final Context context;

    // use cases
    private final ChannelRepositoryOld channelRepository;
    /**
     * Used only for the recency criterion.
     */
    private final ReadLatestChannelLogUsecase readLatestChannelLogUsecase;
    /**
     * Used only for the frequency criterion.
     */
    private final ReadCountInteractionsChannelLogUsecase readCountInteractionsChannelLogUsecase;

    public UnknownNumbersFilterCriteriaFactoryUsecase(
            Context context,
            ChannelRepositoryOld channelRepository,
            ReadLatestChannelLogUsecase readLatestChannelLogUsecase,
            ReadCountInteractionsChannelLogUsecase readCountInteractionsChannelLogUsecase
    ) {
        this.context = context;
        this.channelRepository = channelRepository;
        this.readLatestChannelLogUsecase = readLatestChannelLogUsecase;
        this.readCountInteractionsChannelLogUsecase = readCountInteractionsChannelLogUsecase;
    }

    /**
     * A null setting throws NullPointerException from the enum switch, before any criterion is
     * built.
     */
    public FilterCriteria execute(DisplayUnknownNumbers displayUnknownNumbers) {
        switch (displayUnknownNumbers) {
            case ALL:
                return new ContactAllFilterCriteria2();
            case NONE:
                return new ContactNoneFilterCriteria2();
            case RECENT:
                return new ContactRecentFilterCriteria2(context, channelRepository, readLatestChannelLogUsecase);
            case FREQUENT:
                return new ContactFrequencyFilterCriteria2(context, channelRepository, readCountInteractionsChannelLogUsecase);
            case ADAPTIVE:
                // A new settings interactor is created on every ADAPTIVE call, so the view mode
                // reflects the current setting.
                SettingsInteractor settingsInteractor = new SettingsInteractor(context);
                ViewMode currentViewMode = settingsInteractor.getViewMode();
                // PL shows all, LRU uses recency, IL uses frequency and ALPHABETICALLY shows none.
                switch (currentViewMode) {
                    case PL:
                        return new ContactAllFilterCriteria2();
                    case LRU:
                        return new ContactRecentFilterCriteria2(context, channelRepository, readLatestChannelLogUsecase);
                    case IL:
                        return new ContactFrequencyFilterCriteria2(context, channelRepository, readCountInteractionsChannelLogUsecase);
                    case ALPHABETICALLY:
                        return new ContactNoneFilterCriteria2();
                }
        }
        // Reached for any setting or view mode with no matching case, because the inner switch
        // falls out of the outer one.
        throw new IllegalArgumentException("The filter mode " + displayUnknownNumbers + " is not supported");
    }
}
