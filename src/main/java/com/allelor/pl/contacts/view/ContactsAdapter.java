/*
 * Adapts grouped tiles to RecyclerView rows on top of TilesAdapter. The first tile of each group
 * decides the view type. That type picks the layout to inflate and the cell class to create, and
 * contact tiles are bound through ContactViewUpdater. Notification tiles get a view type and a
 * cell class, but holder creation throws for their type, and binding leaves them untouched.
 */
package com.allelor.pl.contacts.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.allelor.R;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.models.ContactTile;
import com.allelor.pl.contacts.models.NotificationTile;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TilesDataGroup;
import com.allelor.pl.features.tiles.view.TileCell;
import com.allelor.pl.features.tiles.view.TilesAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.List;

public class ContactsAdapter extends TilesAdapter {
    public ContactsAdapter(TilesDataGroup tiles, TilesListener listener) {
        super(tiles, listener);
    }

    @Override
    public TileCell createTileCell(View view, RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        // All three contact view types share ContactCell; they differ only in the layout inflated
        // in onCreateViewHolder.
        CanvasTileType tileType = CanvasTileType.fromInteger(viewType);
        switch (tileType) {
            case ContactLarge:
            case ContactRectangle:
            case ContactSimple:
                return new ContactCell(this, view, viewHolder, position, tilesListener);
            case NotificationLarge:
                return new NotificationCell(this, view, viewHolder, position, tilesListener);
            default:
                throw new UnsupportedOperationException("Unknown operation for createTileCell");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the group's first tile is inspected, so every tile in a group is assumed to share
        // its kind and size. A ContactTile with an unmatched tile type falls back to the Simple
        // view type.
        Tile tile = tilesDataGroup.get(position).get(0);
        if (tile instanceof ContactTile) {
            switch (tile.getTileType()) {
                case Simple:
                    return CanvasTileType.ContactSimple.getValue();
                case Rectangle:
                    return CanvasTileType.ContactRectangle.getValue();
                case Large:
                    return CanvasTileType.ContactLarge.getValue();
                default:
                    return CanvasTileType.ContactSimple.getValue();
            }
        } else if (tile instanceof NotificationTile) {
            return CanvasTileType.NotificationLarge.getValue();
        }
        throw new UnsupportedOperationException("Unknown operation for getItemViewType");
    }

    @Override
    public ViewHolderTile onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CanvasTileType.ContactLarge.getValue()) {
            View groupView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_large_item, parent, false);

            return new ViewHolderLarge(groupView, viewType);
        } else if (viewType == CanvasTileType.ContactSimple.getValue()) {
            // One Simple holder inflates a group layout holding two small tile views, so a single
            // row carries two contacts.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_small_item_group, parent, false);
            View child1 = view.findViewById(R.id.contact_small_1);
            View child2 = view.findViewById(R.id.contact_small_2);

            return new ViewHolderSmall(view, child1, child2, viewType);
        } else if (viewType == CanvasTileType.ContactRectangle.getValue()) {
            // The rectangle layout is wrapped in ViewHolderLarge, the same holder class as Large
            // tiles.
            View rectangleView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_rectangle_item, parent, false);

            return new ViewHolderLarge(rectangleView, viewType);
        } else if (viewType == CanvasTileType.NotificationLarge.getValue()) {
            // The notification view type has no layout here, so creating its holder always throws.
            throw new UnsupportedOperationException(CanvasTileType.ContactSimple + " not implemented yet");
        }

        throw new UnsupportedOperationException("Unknown operation for viewType");
    }

    @Override
    public void updateCellView(TileCell cell, Tile tile) {
        if (tile instanceof ContactTile) {
            // A fresh updater is built on every bind with the no-argument constructor;
            // updateCellView reads the theme and display settings from static fields and settings,
            // so nothing is lost.
            ContactViewUpdater contactViewUpdater = new ContactViewUpdater();
            contactViewUpdater.updateCellView(cell, tile);

        } else if (!(tile instanceof NotificationTile)) {
            throw new UnsupportedOperationException("Unknown operation for updateCellView");
        }
    }

    /**
     * Every selected tile must be a ContactTile, or the cast in the mapping throws a
     * ClassCastException.
     */
    private List<ContactEntity> getSelectedContacts() {
        return Stream.of(getSelectedTiles())
                .map(tile -> ((ContactTile) tile).getContactEntity())
                .collect(Collectors.toList());
    }
}
