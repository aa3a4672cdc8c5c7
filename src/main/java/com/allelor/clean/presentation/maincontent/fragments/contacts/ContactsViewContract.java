/*
 * Defines what the contacts presenter needs from its screen. It reads settings while building
 * tiles: the debug flag, the tile content, the colour factory, the view mode, and the counts of
 * large and medium tiles, which set how many top-ranked contacts get large and rectangle tiles. It
 * also delivers results through callbacks: reloadEntries and finishedLoadingContacts after a tile
 * load, plus one fetched callback per contact or channel lookup. During a load the getters are
 * called on the io thread, inside the presenter's mapping step. fetchContactEntityForChannelsMenu
 * converts a Contact before both menu callbacks.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import com.allelor.clean.presentation.maincontent.tile.TileColorFactory;
import com.allelor.clean.presentation.maincontent.tile.TileViewModelItem;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.features.tiles.model.TilesMode;

import java.util.List;

public interface ContactsViewContract extends ViewContract {

    boolean isDebug();

    DisplayTilesContent getDisplayTilesContent();

    DisplayUnknownNumbers getDisplayUnknownNumbers();

    TileColorFactory getTileColorFactory();

    List<TileViewModelItem> getModels();

    int getPositionByContactViewModelItemId(long itemId);

    boolean isLoggedIn();

    void showLoader();

    void finishedLoadingContacts();

    void reloadEntries(List<TileViewModelItem> entries);

    void addEntries(List<TileViewModelItem> entries);
    ContactEntity fetchContactEntityForChannelsMenu(Contact contact, ContactsFragment.ViewInfo viewInfo);

    int getLargeTiles();

    int getMediumTile();

    @SuppressWarnings("SameParameterValue")
    void fetchedContactForSecondScreen(Contact contact, int viewType);

    void fetchedDefaultChannelForAction(Channel channel);

    void fetchedContactForChannelsMenu(ContactEntity contact, ContactsFragment.ViewInfo viewInfo);

    void fetchedContactForSingleSelectionMenu(ContactEntity contact, ContactsFragment.ViewInfo viewInfo);
    void fetchedContactForMultipleSelectionMenu(List<Contact> contact, ContactsFragment.ViewInfo viewInfo);

    ViewMode getViewMode();

    void changeTilesMode(TilesMode tilesMode);
}
