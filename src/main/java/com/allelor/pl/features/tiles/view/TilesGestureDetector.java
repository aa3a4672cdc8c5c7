/*
 * Turns gestures on one tile cell into TilesListener calls: confirmed single taps become clicks,
 * and double taps and long presses get their own callbacks, each passing the cell's view and its
 * tile. The tile is looked up at event time from the holder's current layout position and this
 * cell's index within the group, and the tap and double-tap handlers make no call when no tile is
 * found.
 */
package com.allelor.pl.features.tiles.view;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.allelor.R;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TilesDataGroup;
import com.allelor.pl.features.tiles.model.TilesMode;
import com.allelor.util.Log;

public class TilesGestureDetector extends GestureDetector.SimpleOnGestureListener {
    private final static String TAG = "TilesGestureDetector";

    /**
     * Index of this cell's tile inside its group, not an adapter position.
     */
    private int position;
    private View itemView;
    private ImageView selectImageView;
    private RecyclerView.ViewHolder viewHolder;
    private TilesAdapter tilesAdapter;
    private TilesListener listener;
    private TilesDataGroup tilesDataGroup;
    private boolean isAlwaysNotSelectionMode;


    public TilesGestureDetector(View itemView,
                                TilesDataGroup tilesDataGroup,
                                RecyclerView.ViewHolder viewHolder,
                                int position,
                                TilesListener listener,
                                TilesAdapter tilesAdapter,
                                boolean isAlwaysNotSelectionMode) {
        this.itemView = itemView;
        this.tilesDataGroup = tilesDataGroup;
        this.viewHolder = viewHolder;
        this.position = position;
        this.listener = listener;
        this.tilesAdapter = tilesAdapter;
        this.selectImageView = (ImageView) itemView.findViewById(R.id.selected_image_view);

        this.isAlwaysNotSelectionMode = isAlwaysNotSelectionMode;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        // TileCell's touch listener returns the detector's result, so true on down keeps the later
        // events of the gesture coming to this view.
        return true;
    }

    /**
     * Confirmed rather than plain single tap, so a tap that turns into a double tap does not also
     * fire a click.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (TilesMode.NORMAL_MODE == TilesMode.SELECTION_MODE && !isAlwaysNotSelectionMode) {
            // Handle selection in selection mode

            Tile tile = getCurrentTile();

            if (tile == null)
                return true;

            if (tilesAdapter.isSelectedTile(tile)) {
                // If tile already selected : we need to unselect
                tilesAdapter.unSelectTile(tile);
            } else {
                // otherwise we select this tile
                tilesAdapter.selectTile(tile, selectImageView);
            }
        } else {
            // Normal mode : view or edit contact
            Tile tile = getCurrentTile();

            if (tile == null)
                return true;

            listener.onTileClick(itemView, tile);
        }

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Tile tile = getCurrentTile();

        if (tile == null)
            return true;

        listener.onTileDoubleClick(itemView, tile);
        return true;
    }

    @Nullable
    private Tile getCurrentTile() {
        // Read at event time because the holder may have moved since the cell was bound.
        int tileDataPos = viewHolder.getLayoutPosition();
        try {
            if (tileDataPos >= 0 && tileDataPos <= tilesDataGroup.size() - 1)
                return tilesDataGroup.get(tileDataPos).get(position);
        } catch (IndexOutOfBoundsException ex) {
            Log.e(TAG, "getCurrentTile", ex);
        }
        return null;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (TilesMode.NORMAL_MODE == TilesMode.SELECTION_MODE) {
            listener.onTileSelection(itemView, tilesDataGroup.get(viewHolder.getLayoutPosition()).get(position), tilesAdapter.getSelectedTiles(), e.getX(), e.getY());
        }
        else {
            Tile tile = getCurrentTile();

            // Coordinates are relative to the touched view.
            if (tile != null)
                listener.onTileLongClick(itemView, tile, e.getX(), e.getY());
        }
    }
}
