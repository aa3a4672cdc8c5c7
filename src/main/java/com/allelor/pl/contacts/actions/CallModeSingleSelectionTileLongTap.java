/*
 * Handles a long tap on a single selected tile exactly like the inactive-selection case, by
 * delegating to it.
 */
package com.allelor.pl.contacts.actions;

import android.view.View;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.tiles.model.TilesMode;

public class CallModeSingleSelectionTileLongTap implements TileAction {

	private final CallModeInactiveSelectionTileLongTap callModeInactiveSelectionTileLongTap;

	public CallModeSingleSelectionTileLongTap(CanvyActivity canvyActivity, TilesMode tilesMode, View view, ContactEntity contactEntity, float x, float y){
		// The delegate is built in the constructor, so execute only forwards. Dialpad, menu and
		// logging behavior all come from the delegate.
		this.callModeInactiveSelectionTileLongTap = new CallModeInactiveSelectionTileLongTap(canvyActivity, tilesMode, view, contactEntity, x, y);
	}

	@Override
	public void execute() {
		this.callModeInactiveSelectionTileLongTap.execute();
	}
}
