/*
 * Turns a list of contact entities into contact tiles in a two-column vertical staggered grid,
 * filling the tilesDataGroup that the ContactsAdapter shows. Each contactsUpdateFinished call
 * rebuilds the group from scratch, redraws the whole list, tells the controller listener that
 * contacts are loaded and, for a refresh, scrolls the list. contactsAdapter is used on every
 * update, so initAdapter must have run first. Theme and time-format changes both refresh the
 * recycler and adapter.
 */
package com.allelor.pl.contacts.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.annimon.stream.Stream;
import com.allelor.R;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.pl.contacts.OnContactsControllerListener;
import com.allelor.pl.contacts.models.ContactTile;
import com.allelor.pl.features.main.ContactsAction;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TilesDataGroupDefault;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.pl.ui.views.StaggeredAnimatedGridLayoutManager;

import java.util.List;

public class ContactsGridLoader extends TilesGridLoader {
    public ContactsGridLoader(Context context,
                              RecyclerView recyclerView,
                              OnContactsControllerListener controllerListener,
                              TilesListener adapterListener,
                              int active_space,
                              int passive_space) {
        super(context, recyclerView, controllerListener, adapterListener);
        // The two spacing values go to the inherited setup; this class keeps no copy of them.
        initAndSetup(active_space, passive_space);
    }

    @Override
    protected void initTilesDataGroup() {
        tilesDataGroup = new TilesDataGroupDefault(context);
    }

    @Override
    protected void initLayoutManager() {
        // Two spans laid out vertically, so tiles fill two columns and the list scrolls up and
        // down.
        layoutManager = new StaggeredAnimatedGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    public void initAdapter() {
        contactsAdapter = new ContactsAdapter(tilesDataGroup, adapterListener);
        contactsAdapter.reloadTilesSpacing(context);
        // With stable ids, the full notifyDataSetChanged done on each update can keep views
        // matched to the same items instead of treating every item as new.
        contactsAdapter.setHasStableIds(true);
    }

    private void prepareGroupData(List<ContactEntity> contacts){
        // Clearing first makes each update replace the tiles rather than append to them; the group
        // is handed to the adapter again before it is refilled.
        tilesDataGroup.clear();
        contactsAdapter.setTilesDataGroup(tilesDataGroup);
        loadAsGroup(contacts);
    }

    public void contactsUpdateFinished(List<ContactEntity> contacts, ContactsAction type) {
        prepareGroupData(contacts);
        // A full change notice, since the group was rebuilt rather than edited item by item.
        contactsAdapter.notifyDataSetChanged();

        controllerListener.onContactsLoaded();

        // Only a refresh scrolls the list; other actions leave the scroll position as it is.
        if (type == ContactsAction.CONTACTS_REFRESH) {
            scrollContactsTo(true);
        }
    }

    /**
     * Adds a ContactTile for each visible contact, with an icon for its first channel
     * (or for its second channel when the first one is Canvy).
     *
     * @param items the contacts to add as tiles
     */
    private void loadAsGroup(List<ContactEntity> items){
        Stream.of(items).filter(contactEntity -> !contactEntity.isHidden()).forEach(contactTileData -> {
            // NONE stays when the contact has no channel list or an empty one, which leads to the
            // no-medium icon.
            ChannelType type = ChannelType.NONE;
            if (contactTileData.getContactChannelEntityList() != null && contactTileData.getContactChannelEntityList().size() > 0) {
                type = contactTileData.getContactChannelEntityList().get(0).getChannelType();
            }
            // A Canvy first channel defers to the second channel unless it is missing or hidden:
            // [Canvy, visible Email] gives the email icon, while [Canvy] alone or [Canvy, hidden
            // SMS] gives NONE.
            if (type == ChannelType.Canvy) {
                if (contactTileData.getContactChannelEntityList().size() > 1
                        && !contactTileData.getContactChannelEntityList().get(1).isHidden())
                    type = contactTileData.getContactChannelEntityList().get(1).getChannelType();
                else type = ChannelType.NONE;
            }

            int icon;
            // NONE, Canvy and any type not listed all fall to ic_no_medium.
            switch (type) {
                case Phone:
                    icon = R.drawable.ic_circle_phone;
                    break;
                case SMS:
                    icon = R.drawable.ic_circle_sms;
                    break;
                case Email:
                    icon = R.drawable.ic_circle_email;
                    break;
                case Skype:
                    icon = R.drawable.ic_circle_skype;
                    break;
                case WhatsApp:
                    icon = R.drawable.ic_circle_whatsapp;
                    break;
                case Facebook:
                    icon = R.drawable.ic_circle_messenger;
                    break;
                case Canvy:
                default:
                    icon = R.drawable.ic_no_medium;
            }

            // Tiles are added in the order of the incoming list, minus hidden contacts.
            Tile tile = new ContactTile(contactTileData, icon);
            tilesDataGroup.addItem(tile);
        });
    }

    public void notifyThemeChanged() {
        refreshRecyclerAndAdapter();
    }

    public void notifyTimeFormatChanged() {
        refreshRecyclerAndAdapter();
    }
}
