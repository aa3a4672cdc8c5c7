/*
 * Adds to the tiles listener a callback for a click on a contact's channel icon. The callback
 * receives the cell's root view and the tile that was clicked.
 */
package com.allelor.pl.contacts.view;

import android.view.View;

import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;

public interface ContactTileListener extends TilesListener {

    void onContactChannelIconClick(View contactRootView, Tile tile);
}
