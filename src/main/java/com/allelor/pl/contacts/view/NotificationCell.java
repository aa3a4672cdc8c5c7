/*
 * A TileCell built from a ContactsAdapter: the adapter's current tiles data group is given to the
 * base cell, and the adapter itself is kept in a field.
 */
package com.allelor.pl.contacts.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allelor.pl.features.tiles.view.TileCell;
import com.allelor.pl.features.tiles.view.TilesListener;

public class NotificationCell extends TileCell {
    private ContactsAdapter contactsAdapter;

    public NotificationCell(ContactsAdapter adapter, View itemView, RecyclerView.ViewHolder holder, int notify_type, TilesListener adapterListener) {
        super(adapter, itemView, adapter.getTilesDataGroup(), holder, notify_type, adapterListener);
        this.contactsAdapter = adapter;

    }
}
