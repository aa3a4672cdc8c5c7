/*
 * Declares storage for the channel filter models, their display names and which filters are
 * active; the use cases in this package read, write and query filters only through it.
 */
package com.allelor.usecase.filters;

import com.allelor.entities.filters.ChannelFilterOption;
import com.allelor.entities.filters.ChannelFilterOptionModel;

import java.util.List;

public interface ChannelFilterRepository {
    List<ChannelFilterOptionModel> read();

    void write(List<ChannelFilterOptionModel> models);

    String getDisplayName(ChannelFilterOption option);

    boolean isActiveAllChannelFilter();

    boolean isActiveChannelFilter(ChannelFilterOption channelFilterOption);
}
