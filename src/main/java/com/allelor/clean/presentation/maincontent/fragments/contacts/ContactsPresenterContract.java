/*
 * Operations the contacts screen asks of its presenter: reload tiles, keep the search text, look
 * up contacts or a default channel for screens and menus, forward a tiles mode, and swap the
 * channel filter. Except for getSearch, results come back through ContactsViewContract callbacks,
 * not as return values.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.pl.features.tiles.model.TilesMode;
import com.allelor.usecase.filters.ChannelFilterRepository;

import java.util.List;

public interface ContactsPresenterContract extends PresenterContract {

    void loadContacts();

    String getSearch();
    void setSearch(String search);

    void findContactEntityIdForSecondScreen(long contactId, int viewType);
    void findDefaultChannelForAction(long contactId);

    void findContactEntityIdForChannelMenu(long contactId, ContactsFragment.ViewInfo viewInfo);

    void findContactEntityIdForSingleSelectionMenu(long contactId, ContactsFragment.ViewInfo viewInfo);
    void findContactEntityIdForMultipleSelectionMenu(List<Long> contactIds, ContactsFragment.ViewInfo viewInfo);

    void selectionModeTappedTileFor(long contactId);

    void changeTilesMode(TilesMode tilesMode);

    void notifyChannelFilterChange(ChannelFilterRepository channelFilterRepository);
}
