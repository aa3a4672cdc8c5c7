/*
 * Handles a long tap on a single contact tile. It collapses the dialpad and clears search focus,
 * opens the channels menu for that contact at the touch point, then reports the long tap to the UI
 * actions log. All inputs are captured at construction, so execute can run later.
 */
package com.allelor.pl.contacts.actions;

import android.view.View;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.analytics.log.UIActionsLogController;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.tiles.model.TilesMode;

import java.util.Collections;

public class CallModeInactiveSelectionTileLongTap implements TileAction {

	private static final String TAG = CallModeInactiveSelectionTileLongTap.class.getSimpleName();

	private final CanvyActivity canvyActivity;
	private final TilesMode tilesMode;
	private final View view;
	private final ContactEntity contactEntity;
	/**
	 * The touch coordinates are passed unchanged to the menu controller to place the menu.
	 */
	private final float x;
	private final float y;

	public CallModeInactiveSelectionTileLongTap(CanvyActivity canvyActivity, TilesMode tilesMode, View view, ContactEntity contactEntity, float x, float y) {
		this.canvyActivity = canvyActivity;
		this.tilesMode = tilesMode;
		this.view = view;
		this.contactEntity = contactEntity;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		canvyActivity.minimizeDialpadAndClearSearchFocus();
		showChannelsMenu(this.view, this.contactEntity, this.x, this.y);
		UIActionsLogController.getSharedInstance().getListener().onLongTapContact();
	}

	private void showChannelsMenu(View view, ContactEntity contactEntity, float x, float y) {
		// The single contact is wrapped in a one-element list because the menu controller takes a
		// list, the same call the multiple-selection action makes.
		canvyActivity.getMenuController().showMenu(Collections.singletonList(contactEntity), tilesMode, view, x, y);
	}
}
