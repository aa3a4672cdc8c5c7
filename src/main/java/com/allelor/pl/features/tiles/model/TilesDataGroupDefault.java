package com.allelor.pl.features.tiles.model;

import android.content.Context;

import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.ViewMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Packs tiles into rows. Large and Rectangle tiles each get a row of their own; Simple tiles share
 * rows of up to MAX_GROUP_ITEMS.
 */
public class TilesDataGroupDefault implements TilesDataGroup
{
	private static final int MAX_GROUP_ITEMS = 2;

	SettingsInteractor settingsInteractor;
	private List<List<Tile>> tilesList;
	private List<Tile> currentList;
	private boolean keepOrder;
	private boolean waitMore;
	private boolean dynamicContactDimension;

	public TilesDataGroupDefault(Context ctx)
	{
		init(ctx);
	}
	
	public void init(Context ctx)
	{
		tilesList = new ArrayList<>();
		currentList = null;
		settingsInteractor = new SettingsInteractor(ctx);
	}

	@Override
	public void clear() {
		tilesList.clear();
		currentList = null;
		this.keepOrder = settingsInteractor.getViewMode() == ViewMode.LRU || settingsInteractor.getViewMode() == ViewMode.ALPHABETICALLY;
		this.waitMore = false;

		dynamicContactDimension = settingsInteractor.getDynamicContactDimension();

		// Order is only kept when dimensions are dynamic. Otherwise Simple tiles fill any open
		// slot.
		if (!dynamicContactDimension) {
			keepOrder = false;
		}
	}

	@Override
	public void addItem(Tile item) {
		if (item.getTileType() == TileType.Large || item.getTileType() == TileType.Rectangle)
		{
			// Adding a big tile immediately to the list without waiting for more

			tilesList.add(Arrays.asList(item));
			waitMore = false;
		}
		else
		{
			// Without keepOrder, a Simple tile joins any pair with room. With keepOrder, it joins
			// only while waitMore is set; a big tile clears waitMore, so nothing is placed ahead
			// of it. When a new pair starts, a lone Simple tile left in the old one is widened to
			// Rectangle if dimensions are dynamic.
			if ((currentList != null && currentList.size() < MAX_GROUP_ITEMS)
					&& (waitMore || !keepOrder))
			{
				// Current list has space and we are either waiting to add the item the the current list or the have no order
				currentList.add(item);
			}
			else
			{
				// Need to start a new pair in the list because the current list is full or don't wait for more or waiting for more to arrive
				if (dynamicContactDimension
						&& currentList != null
						&& currentList.size() == 1
						&& currentList.get(0).getTileType() == TileType.Simple)
				{
					// Current list is having only 1 item, it will be expanded to rectangle because list is ordered and no more will be added to
					// this list
					currentList.get(0).setTileType(TileType.Rectangle);
				}


				currentList = new ArrayList<>(Arrays.asList(item));

				tilesList.add(currentList);
				waitMore = true;
			}
		}
	}

	@Override
	public List<Tile> get(int position) {
		
		// Positions past the end give null instead of throwing.
		return position < tilesList.size() ? tilesList.get(position) : null;
	}
	
	@Override
	public int size() {
		return tilesList.size();
	}

	@Override
	public String toString() {
		return "TilesDataGroup{" +
				"tilesList=" + tilesList +
				", currentList=" + currentList +
				'}';
	}
}
