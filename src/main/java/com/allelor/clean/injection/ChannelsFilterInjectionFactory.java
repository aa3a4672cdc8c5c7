/*
 * Keeps a Context and builds channel filter objects from it. provideReadChannelFiltersUsecase
 * wraps a new ChannelFilterDataSource from provideChannelFilterRepository; nothing is cached, so
 * every call creates new instances.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.pl.contacts.filters.channels.ChannelFilterDataSource;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.filters.ReadChannelFiltersUsecase;

public class ChannelsFilterInjectionFactory {

    private final Context context;

    public ChannelsFilterInjectionFactory(Context context) {
        this.context = context;
    }

    public ChannelFilterRepository provideChannelFilterRepository() {
        return new ChannelFilterDataSource(context);
    }

    public ReadChannelFiltersUsecase provideReadChannelFiltersUsecase() {
        return new ReadChannelFiltersUsecase(provideChannelFilterRepository());
    }
}
