/*
 * Declares what a general log presenter must handle: channel filter changes, loading the next
 * page, marking a notification read, and getting or setting the search text.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.usecase.filters.ChannelFilterRepository;

public interface GeneralLogPresenterContract extends PresenterContract
{
    void notifyChannelFilterChange(ChannelFilterRepository channelFilterRepository);

    void loadNextPage();

    void markNotificationAsRead(GeneralLogNotificationViewModel model);

    String getSearch();

    void setSearch(String filter);
}
