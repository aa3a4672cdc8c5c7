/*
 * Gives callers a read-only view of which contact channel filters are active. Each query goes to a
 * preference-backed data source that is created during construction.
 */
package com.allelor.pl.contacts.filters.channels;

import android.content.Context;

import com.allelor.entities.filters.ChannelFilterOption;

public class ChannelFilter {

    private final Context context;

    private ChannelFilterDataSource channelFilterDataSource;

    public ChannelFilter(Context context) {
        this.context = context;
        load();
    }

    /**
     * Replaces the data source, so its cached models are dropped and the next query reads
     * preferences again.
     */
    public void load() {
        channelFilterDataSource = new ChannelFilterDataSource(context);
    }

    public boolean isActiveAllChannelFilter() {
        return channelFilterDataSource.isActiveAllChannelFilter();
    }

    public boolean isActiveChannelFilter(ChannelFilterOption channelFilterOption) {
        return channelFilterDataSource.isActiveChannelFilter(channelFilterOption);
    }
}
