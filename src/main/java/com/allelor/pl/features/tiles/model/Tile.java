/*
 * Contract for one displayable tile: a stable id and a changeable size type.
 */
package com.allelor.pl.features.tiles.model;

public interface Tile {
	public long getId();
	public TileType getTileType();
	public void setTileType(TileType tileType);
}
