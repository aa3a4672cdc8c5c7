/*
 * Adapts grouped invite tiles to a RecyclerView. getItemViewType picks a view type from the first
 * tile of each group, and onCreateViewHolder inflates the matching invite layout. createTileCell
 * wraps the item view in an InviteCell, and updateCellView draws each tile and marks it when it is
 * selected. View type integers come from CanvasTileType and are turned back with fromInteger, so
 * these three methods must agree on the same contact types. Tiles that are not InviteTile, and
 * view types other than the three contact ones, end in UnsupportedOperationException.
 */
package com.allelor.pl.features.friendship.invite.view;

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
import com.allelor.pl.contacts.view.CanvasTileType;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TilesDataGroup;
import com.allelor.pl.features.tiles.view.TileCell;
import com.allelor.pl.features.tiles.view.TilesAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.List;

public class InvitesAdapter extends TilesAdapter {

    public InvitesAdapter(TilesDataGroup tilesDataGroup, TilesListener tilesListener) {
        super(tilesDataGroup, tilesListener);
    }

    @Override
    public void updateCellView(TileCell holder, Tile tile) {
        // The view updater draws the tile first. selectTile then marks only selected tiles through
        // the holder's select image view, so unselected tiles stay as the updater drew them.
        if (tile instanceof InviteTile) {
            new InviteViewUpdater().updateCellView(holder, tile);

            if (((InviteTile) tile).isSelected()) {
                selectTile(tile, holder.getSelectImageView());
            }
        } else {
            throw new UnsupportedOperationException("Unknown operation for updateCellView");
        }
    }

    @Override
    public void onViewRecycled(TilesAdapter.ViewHolderTile holder) {
        super.onViewRecycled(holder);
    }

    private List<ContactEntity> getSelectedContacts() {
        return Stream.of(getSelectedTiles()).map(t -> ((ContactTile)t).getContactEntity()).collect(Collectors.toList());
    }

    @Override
    public ViewHolderTile onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Each branch inflates without attaching to parent, because RecyclerView attaches the
        // returned holder's view itself.
        if (viewType == CanvasTileType.ContactLarge.getValue()) {
            View largeTileItem
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.invite_large_item, parent, false);
            return new ViewHolderLarge(largeTileItem, viewType);

        } else if (viewType == CanvasTileType.ContactSimple.getValue()) {
            // A Simple row holds two small invite items in one group layout, and both child views
            // go to ViewHolderSmall, so one holder carries both small slots.
            View groupView
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.invite_small_item_group, parent, false);
            View small_item_1 = groupView.findViewById(R.id.invite_small_1);
            View small_item_2 = groupView.findViewById(R.id.invite_small_2);
            return new ViewHolderSmall(groupView, small_item_1, small_item_2, viewType);

        } else if (viewType == CanvasTileType.ContactRectangle.getValue()) {
            // Rectangle tiles use their own layout but the same ViewHolderLarge class as large
            // tiles.
            View rectangleTileItem
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.invite_rectangle_item, parent, false);
            return new ViewHolderLarge(rectangleTileItem, viewType);

        } else  if (viewType == CanvasTileType.NotificationLarge.getValue()) {
             throw new UnsupportedOperationException(CanvasTileType.ContactSimple + " not implemented yet");
        } else {
            throw new UnsupportedOperationException("Unknown operation for viewType");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first tile of the group at this position decides the row's type. For an
        // InviteTile its TileType maps to a contact view type, and any TileType not listed falls
        // back to ContactSimple. NotificationTile groups map to NotificationLarge.
        if (tilesDataGroup.get(position).get(0) instanceof InviteTile) {
            switch (tilesDataGroup.get(position).get(0).getTileType()) {
                case Large:
                    return CanvasTileType.ContactLarge.getValue();
                case Simple:
                    return CanvasTileType.ContactSimple.getValue();
                case Rectangle:
                    return CanvasTileType.ContactRectangle.getValue();
                default:
                    return CanvasTileType.ContactSimple.getValue();

            }
        } else if (tilesDataGroup.get(position).get(0) instanceof NotificationTile) {
            return CanvasTileType.NotificationLarge.getValue();
        } else {
            throw new UnsupportedOperationException("Unknown operation for getItemViewType");
        }
    }

    @Override
    public TileCell createTileCell(
            View itemView, RecyclerView.ViewHolder holder, int position, int viewType) {
        // viewType is the integer made by getItemViewType, turned back into the enum. All three
        // contact types share InviteCell, which receives this adapter, the holder, the position
        // and the listener.
        CanvasTileType tileType =
                CanvasTileType.fromInteger(viewType);
        switch (tileType) {
            case ContactLarge:
            case ContactSimple:
            case ContactRectangle:
                return new InviteCell(this, itemView, holder, position,
                        tilesListener);
            default:
                throw new UnsupportedOperationException("Unknown operation for createTileCell");
        }
    }
}
