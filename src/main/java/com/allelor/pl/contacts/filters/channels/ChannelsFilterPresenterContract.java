/*
 * Presenter actions the channel filter adapter calls: fetching models and reporting a tapped row.
 */
package com.allelor.pl.contacts.filters.channels;

import com.allelor.entities.filters.ChannelFilterOptionModel;

import java.util.List;

public interface ChannelsFilterPresenterContract {

    void didTapCheck(int position);
    List<ChannelFilterOptionModel> getModels();
}
