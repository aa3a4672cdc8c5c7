/*
 * Contract for a list of tile groups, each returned by position as a list of tiles.
 */
package com.allelor.pl.features.tiles.model;

import java.util.List;

public interface TilesDataGroup {
	public void clear();
	public void addItem(Tile item);
	public List<Tile> get(int position);
	public int size();
}
