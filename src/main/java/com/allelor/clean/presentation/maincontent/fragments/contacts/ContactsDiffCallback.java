/*
 * A DiffUtil callback that compares an old and a new tile list. Items with the same id are treated
 * as the same tile, and equals decides whether that tile's content changed.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.allelor.clean.presentation.maincontent.tile.TileViewModelItem;

import java.util.List;

public class ContactsDiffCallback extends DiffUtil.Callback {
    private final List<TileViewModelItem> oldContacts;
    private final List<TileViewModelItem> newContacts;


    ContactsDiffCallback(List<TileViewModelItem> oldContacts, List<TileViewModelItem> newContacts) {
        this.oldContacts = oldContacts;
        this.newContacts = newContacts;
    }

    @Override
    public int getOldListSize() {
        return oldContacts.size();
    }

    @Override
    public int getNewListSize() {
        return newContacts.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Compares ids directly, so an item whose content changed but whose id stayed the same is
        // treated as an update rather than a remove and insert.
        return oldContacts.get(oldItemPosition).getId() == newContacts.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldContacts.get(oldItemPosition).equals(newContacts.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The superclass returns null, so a changed item gets no partial payload and is rebound in
        // full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
