/*
 * Callbacks that the gesture detector fires for tile clicks, double clicks, long presses and
 * selection, each passing the touched view and tile.
 */
package com.allelor.pl.features.tiles.view;

import android.view.View;

import com.allelor.pl.features.tiles.model.Tile;

import java.util.List;

public interface TilesListener {
    void onTileClick(View view, Tile tile);
    void onTileDoubleClick(View view, Tile tile);
    void onTileLongClick(View view, Tile tile, float x, float y);
    void onTileSelection(View view, Tile tile, List<Tile> selectedTiles, float x, float y);
}
