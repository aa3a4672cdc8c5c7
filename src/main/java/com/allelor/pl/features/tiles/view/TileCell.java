/*
 * Wraps one tile view in a list row: it finds the view's selection overlay image and sends every
 * touch on the view through an Android GestureDetector driven by a TilesGestureDetector, which
 * turns taps, double taps and long presses into listener calls. The adapter reads the overlay and
 * detector back through the getters.
 */
package com.allelor.pl.features.tiles.view;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.allelor.R;
import com.allelor.pl.features.tiles.model.TilesDataGroup;

public class TileCell {
    private View itemView;
    private ImageView selectImageView;
    private TilesGestureDetector tilesGestureDetector;
    private GestureDetector detector;

    public TileCell(final TilesAdapter tilesAdapter, View itemView, TilesDataGroup tilesDataGroup,RecyclerView.ViewHolder viewHolder, int position, TilesListener listener) {
        this(tilesAdapter, itemView, tilesDataGroup, viewHolder, position, listener, false);
    }

    public TileCell(final TilesAdapter tilesAdapter, final View itemView, TilesDataGroup tilesDataGroup, RecyclerView.ViewHolder viewHolder, int position, TilesListener listener, boolean isAlwaysNotSelectionMode) {
        this.itemView = itemView;
        this.selectImageView = (ImageView)itemView.findViewById(R.id.selected_image_view);
        this.tilesGestureDetector = new TilesGestureDetector(itemView, tilesDataGroup, viewHolder, position, listener, tilesAdapter, isAlwaysNotSelectionMode);
        this.detector = new GestureDetector(itemView.getContext(), tilesGestureDetector, null, false);
        // The pressed state is set by hand on down and cleared on up or cancel, so the view's
        // pressed look follows the finger even though this listener, not the view, handles the
        // touch; the detector's result decides whether the event is consumed.
        this.itemView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                itemView.setPressed(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                itemView.setPressed(false);
            }
            return detector.onTouchEvent(event);
        });
    }

    public View getItemView() {
        return itemView;
    }

    public ImageView getSelectImageView() {
        return selectImageView;
    }

    public TilesGestureDetector getTilesGestureDetector() {
        return tilesGestureDetector;
    }
}
