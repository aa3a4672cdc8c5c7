/*
 * Handles a long tap on a selection of several tiles. It minimizes the dialpad, resolves the
 * stored contact ids into contact entities, and opens the contacts menu for them at the touch
 * point. Unlike the single-contact action, it logs no UI action.
 */
package com.allelor.pl.contacts.actions;

import android.view.View;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.tiles.model.TilesMode;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CallModeMultipleSelectionTileLongTap implements TileAction {

	private static final String TAG = CallModeMultipleSelectionTileLongTap.class.getSimpleName();

	private final CanvyActivity canvyActivity;
	private final TilesMode tilesMode;
	private final View view;
	private final List<Long> contactEntitiesIds;
	private final float x;
	private final float y;

	public CallModeMultipleSelectionTileLongTap(CanvyActivity canvyActivity, TilesMode tilesMode, View view, List<Long> contactEntitiesIds, float x, float y) {
		this.canvyActivity = canvyActivity;
		this.tilesMode = tilesMode;
		this.view = view;
		this.contactEntitiesIds = contactEntitiesIds;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		canvyActivity.minimizeDialpadAndClearSearchFocus();
		this.showContactsMenu(this.view, this.map(this.contactEntitiesIds));
	}

	private void showContactsMenu(View view, List<ContactEntity> contactEntities) {
		canvyActivity.getMenuController().showMenu(contactEntities, tilesMode, view, x, y);
	}

	/**
	 * Ids are looked up in order. An id whose lookup throws DAOException is logged and skipped, so
	 * the list can be shorter than the input, or empty. For ids [1, 2, 3] with 2 failing, the menu
	 * gets two contacts.
	 */
	private List<ContactEntity> map(List<Long> contactIds) {
		List<ContactEntity> contactEntities = new ArrayList<>();
		for(Long contactId : contactIds){
			try{
				contactEntities.add(ContactsHelper.getContactByContactId(this.canvyActivity, contactId));
			}catch (DAOException e){
				Log.e(TAG, "map()", e);
			}
		}
		return contactEntities;
	}
}
